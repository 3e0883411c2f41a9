package app.FenvaVel;

import android.content.DialogInterface;

final class DismissAndFinishListener implements DialogInterface.OnClickListener {
    final ViewMemberInfo owner;

    DismissAndFinishListener(ViewMemberInfo paramViewMemberInfo){
    	owner = paramViewMemberInfo;
    }
	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// Dismiss before finishing so the dialog is not left attached to a finishing activity.
		paramDialogInterface.dismiss();
		owner.finish();
	}

}

package app.FenvaVel;

import android.content.DialogInterface;

final class BindPhoneDismissListener2 implements DialogInterface.OnClickListener {
    final BindPhoneNumber owner;

    BindPhoneDismissListener2(BindPhoneNumber paramBindPhoneNumber){
    	owner = paramBindPhoneNumber;
    }
	
	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// Only closes the dialog; the activity stays open and nothing is saved.
		paramDialogInterface.dismiss();
	}

}

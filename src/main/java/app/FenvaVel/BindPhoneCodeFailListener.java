package app.FenvaVel;

import android.content.DialogInterface;

final class BindPhoneCodeFailListener implements DialogInterface.OnClickListener {
    final BindPhoneNumber owner;

    BindPhoneCodeFailListener(BindPhoneNumber paramBindPhoneNumber){
    	owner = paramBindPhoneNumber;
    }
	
	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// Only closes the dialog; the activity stays open and nothing is saved.
		paramDialogInterface.dismiss();
	}

}

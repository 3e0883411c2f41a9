package app.FenvaVel;

import android.content.DialogInterface;

final class BindPhoneCancelListener implements DialogInterface.OnClickListener {
    final BindPhoneNumber owner;

    BindPhoneCancelListener(BindPhoneNumber paramBindPhoneNumber){
    	owner = paramBindPhoneNumber;
    }
	
	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// Cancel closes the dialog only; no number is saved and the activity stays.
		paramDialogInterface.dismiss();
		
	}

}

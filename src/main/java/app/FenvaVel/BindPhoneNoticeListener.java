package app.FenvaVel;

import android.content.DialogInterface;

final class BindPhoneNoticeListener implements DialogInterface.OnClickListener {
    final BindPhoneNumber owner;

    BindPhoneNoticeListener(BindPhoneNumber paramBindPhoneNumber){
    	owner = paramBindPhoneNumber;
    }
	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// Acknowledges the notice by closing the dialog; nothing else changes.
		paramDialogInterface.dismiss();
		
	}

}

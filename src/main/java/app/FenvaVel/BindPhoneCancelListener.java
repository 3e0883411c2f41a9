/*
 * Dialog button handler for the phone-binding screen that closes the dialog and leaves the screen
 * itself open.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class BindPhoneCancelListener implements DialogInterface.OnClickListener {
    final BindPhoneNumber owner;

    BindPhoneCancelListener(BindPhoneNumber owner){
    	this.owner = owner;
    }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
	}

}

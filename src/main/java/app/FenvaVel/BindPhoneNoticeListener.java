/*
 * Acknowledgement handler for a phone-binding notice dialog: it dismisses the dialog without
 * saving anything or finishing the screen.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class BindPhoneNoticeListener implements DialogInterface.OnClickListener {
    final BindPhoneNumber owner;

    BindPhoneNoticeListener(BindPhoneNumber owner){
    	this.owner = owner;
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
	}

}

/*
 * Click handler for a dialog shown over BindPhoneNumber, created with that activity as its owner.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class BindPhoneCodeFailListener implements DialogInterface.OnClickListener {
    final BindPhoneNumber owner;

    BindPhoneCodeFailListener(BindPhoneNumber owner){
    	this.owner = owner;
    }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only closes the dialog; the activity stays open and nothing is saved.
		dialog.dismiss();
	}

}

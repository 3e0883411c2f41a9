/*
 * Save button handler for the phone-binding dialog: it stores the typed number in the owner's
 * preferences, then closes the dialog and the screen.
 */
package app.FenvaVel;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class BindPhoneSaveListener implements DialogInterface.OnClickListener {
    final BindPhoneNumber owner;

    BindPhoneSaveListener(BindPhoneNumber owner){
    	this.owner = owner;
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor editor = owner.prefs.edit();
		
		editor.putString("phone_number", owner.phoneNumberInput.getText().toString());
		// commit() writes synchronously, so the number is persisted before the screen finishes.
		editor.commit();
		dialog.dismiss();
		owner.finish();
		
	}
}

package app.FenvaVel;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class BindPhoneSaveListener implements DialogInterface.OnClickListener {
    final BindPhoneNumber owner;

    BindPhoneSaveListener(BindPhoneNumber paramBindPhoneNumber){
    	owner = paramBindPhoneNumber;
    }
	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		SharedPreferences.Editor editor = owner.prefs.edit();
		
		editor.putString("phone_number", owner.phoneNumberInput.getText().toString());
		// commit() writes synchronously, so the number is stored before the activity finishes; it
		// is saved as typed, even empty.
		editor.commit();
		paramDialogInterface.dismiss();
		owner.finish();
		
	}
}

package app.FenvaVel;

import android.content.DialogInterface;

final class UpdateLaterListener implements DialogInterface.OnClickListener {
    final UpdateHandler owner;

    UpdateLaterListener(UpdateHandler paramUpdateHandler){
		owner = paramUpdateHandler;
    }
	
	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		// Postponing boots on without deleting the downloaded APK, unlike the no-update path.
		BootScreen.autoLogin(owner.owner);
		
	}
}

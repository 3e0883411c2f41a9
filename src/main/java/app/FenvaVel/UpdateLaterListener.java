package app.FenvaVel;

import android.content.DialogInterface;

/**
 * Update-later button handler: it closes the update dialog and continues start-up through
 * BootScreen.autoLogin.
 */
final class UpdateLaterListener implements DialogInterface.OnClickListener {
    final UpdateHandler owner;

    UpdateLaterListener(UpdateHandler owner){
		this.owner = owner;
    }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		BootScreen.autoLogin(owner.owner);
		
	}
}

package app.FenvaVel;

import android.content.DialogInterface;

final class BootExitListener implements DialogInterface.OnClickListener {
    final BootScreen owner;

    BootExitListener(BootScreen paramBootScreen){
		owner = paramBootScreen;
    }
    
	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// Exit finishes the boot screen without continuing the boot.
		this.owner.finish();
	}

}

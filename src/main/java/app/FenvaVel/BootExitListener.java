/*
 * Dialog button handler on the boot screen that exits by finishing that screen.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class BootExitListener implements DialogInterface.OnClickListener {
    final BootScreen owner;

    BootExitListener(BootScreen owner){
		this.owner = owner;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.finish();
	}

}

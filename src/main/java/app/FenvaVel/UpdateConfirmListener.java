/*
 * Update-now button handler: it starts UpdateService from the boot screen, keeping the intent on
 * that screen, then finishes the boot screen.
 */
package app.FenvaVel;

import android.content.DialogInterface;
import android.content.Intent;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final UpdateHandler owner;

    UpdateConfirmListener(UpdateHandler owner){
		this.owner = owner;
    }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.intent = new Intent(owner.owner, UpdateService.class);
		owner.owner.startService(owner.owner.intent);
		owner.owner.finish();
	}
}

/*
 * Confirm button of the sync dialog: it closes the dialog and runs SyncTask against the settings
 * activity.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class SyncClickListener implements DialogInterface.OnClickListener {
	
	final  SettingItemClickListener owner;
	
	
	SyncClickListener(SettingItemClickListener owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		String[] as = new String[1];
		// The single empty string is only passed through to execute; SyncTask never reads its
		// arguments.
		as[0] = "";
		(new SyncTask( owner.activity,(byte)0)).execute(as);
	}
}

/*
 * Button listener for a dialog opened from SettingItemClickListener; pressing it just dismisses
 * the dialog.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class DismissClickListener implements
		android.content.DialogInterface.OnClickListener {

	final SettingItemClickListener owner;


	DismissClickListener(SettingItemClickListener owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

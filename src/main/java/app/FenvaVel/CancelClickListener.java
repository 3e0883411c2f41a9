/*
 * Button listener for a dialog opened from SettingItemClickListener; pressing it only dismisses
 * that dialog and does nothing else.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class CancelClickListener implements
		android.content.DialogInterface.OnClickListener {

	final SettingItemClickListener owner;

	CancelClickListener(SettingItemClickListener owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

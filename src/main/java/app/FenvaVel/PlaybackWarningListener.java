/*
 * Confirm button of PlayButtonClickListener's "still downloading" dialog; it only dismisses the
 * dialog.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class PlaybackWarningListener implements
		android.content.DialogInterface.OnClickListener {

	final PlayButtonClickListener owner;

	PlaybackWarningListener(PlayButtonClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

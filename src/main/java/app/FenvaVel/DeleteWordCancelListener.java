/*
 * Dialog button handler created by a DeleteWordClickListener, which it receives as its owner.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class DeleteWordCancelListener implements DialogInterface.OnClickListener {
	final DeleteWordClickListener owner;

	DeleteWordCancelListener(DeleteWordClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Cancel only closes the dialog; the current entry and playback stay untouched.
		dialog.dismiss();
	}
}

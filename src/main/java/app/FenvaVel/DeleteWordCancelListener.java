package app.FenvaVel;

import android.content.DialogInterface;

final class DeleteWordCancelListener implements DialogInterface.OnClickListener {
	final DeleteWordClickListener owner;

	DeleteWordCancelListener(DeleteWordClickListener paramDeleteWordClickListener) {
		owner = paramDeleteWordClickListener;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// Cancel only closes the dialog; the current entry and playback stay untouched.
		paramDialogInterface.dismiss();
	}
}

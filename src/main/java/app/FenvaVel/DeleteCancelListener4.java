package app.FenvaVel;

import android.content.DialogInterface;

final class DeleteCancelListener4 implements DialogInterface.OnClickListener {
	final DeleteWordClickListener owner;

	DeleteCancelListener4(DeleteWordClickListener paramDeleteWordClickListener) {
		owner = paramDeleteWordClickListener;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// Cancel only closes the dialog; the current entry and playback stay untouched.
		paramDialogInterface.dismiss();
	}
}

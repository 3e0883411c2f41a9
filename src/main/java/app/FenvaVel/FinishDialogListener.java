package app.FenvaVel;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {

	final ViewFaxImageClickListener owner;

	FinishDialogListener(ViewFaxImageClickListener viewfaximageclicklistener) {
		owner = viewfaximageclicklistener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.fax.finish();
	}
}

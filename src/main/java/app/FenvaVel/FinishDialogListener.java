package app.FenvaVel;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {

	final ViewFaxImageClickListener owner;

	FinishDialogListener(ViewFaxImageClickListener viewfaximageclicklistener) {
		owner = viewfaximageclicklistener;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		owner.fax.finish();
	}
}

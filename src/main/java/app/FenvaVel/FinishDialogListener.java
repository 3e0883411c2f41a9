/*
 * Confirm button of ViewFaxImageClickListener's error dialog: it closes the dialog and then
 * finishes the ViewFax activity.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {

	final ViewFaxImageClickListener owner;

	FinishDialogListener(ViewFaxImageClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.fax.finish();
	}
}

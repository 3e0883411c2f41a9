/*
 * Dialog button handler created with FaxContact as its owner; a click dismisses the dialog and
 * does nothing more.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	final FaxContact owner;

	DialogDismissListener(FaxContact owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

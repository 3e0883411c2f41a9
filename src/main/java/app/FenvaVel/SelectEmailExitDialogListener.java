/*
 * Dialog button handler that dismisses the dialog and then finishes the SelectEmail activity.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class SelectEmailExitDialogListener implements android.content.DialogInterface.OnClickListener {
	final SelectEmail selectEmail;

	SelectEmailExitDialogListener(SelectEmail selectEmail) {
		this.selectEmail = selectEmail;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		selectEmail.finish();
	}
}

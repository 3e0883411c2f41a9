/*
 * Dialog button handler that only dismisses the dialog; the SelectEmail reference it holds is not
 * used.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class SelectEmailDismissDialogListener implements android.content.DialogInterface.OnClickListener {
	final SelectEmail selectEmail;

	SelectEmailDismissDialogListener(SelectEmail selectEmail) {
		this.selectEmail = selectEmail;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

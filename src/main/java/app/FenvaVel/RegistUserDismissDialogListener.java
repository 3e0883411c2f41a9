/*
 * Dialog button handler that only dismisses the dialog; the RegistUserActivity reference it holds
 * is not used.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class RegistUserDismissDialogListener implements android.content.DialogInterface.OnClickListener {
	final RegistUserActivity registUser;

	RegistUserDismissDialogListener(RegistUserActivity activity) {
		this.registUser = activity;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

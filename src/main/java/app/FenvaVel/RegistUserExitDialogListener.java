/*
 * Dialog button handler that dismisses the dialog and then finishes RegistUserActivity.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class RegistUserExitDialogListener implements android.content.DialogInterface.OnClickListener {
	final RegistUserActivity registUser;

	RegistUserExitDialogListener(RegistUserActivity activity) {
		this.registUser = activity;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		registUser.finish();
	}
}

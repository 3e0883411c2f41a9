/*
 * Dialog button handler that hides the Regist screen's progress display and then dismisses the
 * dialog; nothing else changes.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class RegistRetryDialogListener implements android.content.DialogInterface.OnClickListener {
	final Regist regist;

	RegistRetryDialogListener(Regist regist) {
		this.regist = regist;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		regist.dismissProgress();
		dialog.dismiss();
	}
}

/*
 * Dialog button handler that only dismisses the dialog; the Regist reference it holds is not used.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class RegistDialogDismissListener implements android.content.DialogInterface.OnClickListener {
	final Regist regist;

	RegistDialogDismissListener(Regist regist) {
		this.regist = regist;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

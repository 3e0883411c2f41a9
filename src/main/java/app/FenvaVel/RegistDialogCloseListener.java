/*
 * Dialog button handler that only dismisses the dialog; the Regist reference it holds is not used.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class RegistDialogCloseListener implements android.content.DialogInterface.OnClickListener {
	final Regist regist;

	RegistDialogCloseListener(Regist regist) {
		this.regist = regist;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

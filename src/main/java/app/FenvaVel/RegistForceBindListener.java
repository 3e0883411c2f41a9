/*
 * Force-bind button of the already-bound dialog: closes the dialog, then calls Regist.forceBind,
 * which shows a spinner and sends RegForceBind.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class RegistForceBindListener implements DialogInterface.OnClickListener {
	final Regist regist;

	RegistForceBindListener(Regist regist) {
		this.regist = regist;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		regist.forceBind();
	}
}

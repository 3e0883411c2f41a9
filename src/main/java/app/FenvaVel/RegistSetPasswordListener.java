/*
 * Dialog button handler that hides the progress display, dismisses the dialog and opens
 * SetPassWord with extras added by Regist.putRegistExtras; Regist itself stays open.
 */
package app.FenvaVel;

import android.content.DialogInterface;
import android.content.Intent;

final class RegistSetPasswordListener implements android.content.DialogInterface.OnClickListener {
	final Regist regist;

	RegistSetPasswordListener(Regist regist) {
		this.regist = regist;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		regist.dismissProgress();
		dialog.dismiss();
		Intent intent = new Intent(regist, SetPassWord.class);
		regist.putRegistExtras(intent);
		regist.startActivity(intent);
	}
}

/*
 * Dialog button handler that dismisses the dialog, opens LoginActivity and finishes Regist, so
 * Back from login does not return to registration.
 */
package app.FenvaVel;

import android.content.DialogInterface;
import android.content.Intent;

final class RegistLoginRedirectListener implements DialogInterface.OnClickListener {
	final Regist regist;

	RegistLoginRedirectListener(Regist regist) {
		this.regist = regist;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(regist, LoginActivity.class);
		regist.startActivity(intent);
		regist.finish();
	}
}

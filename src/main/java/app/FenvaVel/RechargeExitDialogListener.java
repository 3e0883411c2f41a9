/*
 * Dialog button handler that dismisses the dialog first and then finishes RechargeOnline.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class RechargeExitDialogListener implements DialogInterface.OnClickListener {
	final RechargeOnline recharge;

	RechargeExitDialogListener(RechargeOnline onlineRecharge) {
		this.recharge = onlineRecharge;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		recharge.finish();
	}
}

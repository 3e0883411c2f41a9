/*
 * Closes the RechargeOnline activity when its bound view is clicked, with no confirmation.
 */
package app.FenvaVel;

import android.view.View;

//按钮响应
final class RechargeCloseClickListener implements View.OnClickListener {
	final RechargeOnline recharge;

	RechargeCloseClickListener(RechargeOnline onlineRecharge) {
		this.recharge = onlineRecharge;
	}
	public void onClick(View pV) {
		recharge.finish();
	}
}

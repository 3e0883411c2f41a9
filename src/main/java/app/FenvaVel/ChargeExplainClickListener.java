/*
 * Opens the ChargeExplain screen from the RechargeOnline activity when the bound view is clicked;
 * the intent carries no extras.
 */
package app.FenvaVel;

import android.content.Intent;
import android.view.View;

//按钮响应
final class ChargeExplainClickListener implements View.OnClickListener {
	final RechargeOnline recharge;

	ChargeExplainClickListener(RechargeOnline onlineRecharge) {
		this.recharge = onlineRecharge;
	}
	public void onClick(View view) {
		Intent intent = new Intent(recharge, ChargeExplain.class);
		recharge.startActivity(intent);
	}
}

/*
 * Keeps RechargeOnline's payInfo, payChannel and shown price in step with the chosen amount
 * option.
 */
package app.FenvaVel;

import android.view.View;
import android.widget.AdapterView;

//充值金额选择响应
final class RechargeAmountSelectListener implements AdapterView.OnItemSelectedListener {
	final RechargeOnline recharge;

	RechargeAmountSelectListener(RechargeOnline onlineRecharge) {
		this.recharge = onlineRecharge;
	}
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		recharge.payInfo = recharge.currencyOptions[pos];
		// Only the exact option "700U币" maps to channel 700 and "￥ 100.00"; every other option
		// maps to channel 300 and "￥ 50.00".
		if ("700U币".equals(recharge.payInfo)) {
			recharge.payChannel = 700;
			recharge.payMoneyView.setText("￥ 100.00");
		} else {
			recharge.payChannel = 300;
			recharge.payMoneyView.setText("￥ 50.00");
		}
	}
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}

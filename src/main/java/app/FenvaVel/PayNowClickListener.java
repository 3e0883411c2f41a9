/*
 * Sends a payment order through SocketSender for the RechargeOnline screen, using its companyId, a
 * trade number from RechargeOnline.createOutTradeNo and the amount shown on screen.
 */
package app.FenvaVel;

import android.util.Log;
import android.view.View;

import dszy.FenvaVel.service.SocketSender;

//按钮响应
final class PayNowClickListener implements View.OnClickListener {
	final RechargeOnline recharge;

	PayNowClickListener(RechargeOnline onlineRecharge) {
		this.recharge = onlineRecharge;
	}
	public void onClick(View pV) {
		Log.d("qwe", "clicked paynow!");
		try {
			SocketSender sender = new SocketSender();
			// The label holds text such as "￥ 100.00" as set by RechargeAmountSelectListener;
			// removing the prefix leaves "100.00" as the order amount.
			String cost = recharge.payMoneyView.getText().toString().replace("￥ ", "");
			sender.sendOrder(recharge.companyId, RechargeOnline.createOutTradeNo(), cost);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}

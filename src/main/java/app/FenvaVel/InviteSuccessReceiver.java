/*
 * Broadcast receiver that reads the number extra and the result code set for this broadcast; it
 * logs both, and on RESULT_OK with a non-null number it starts an InviteSendThread with the stored
 * companyId.
 */
package app.FenvaVel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 邀请短信发出后收到的广播：发送成功时向服务器上报该号码（UInvite）
 */
public class InviteSuccessReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String number = intent.getStringExtra("number");
		Log.i("InviteSuccessReceiver", "result " + getResultCode() + " " + number);
		if (getResultCode() == Activity.RESULT_OK && number != null) {
			// companyId is read from the private dszy_fax preferences and is 0 when it was never
			// saved.
			int companyId = context.getSharedPreferences("dszy_fax", Context.MODE_PRIVATE).getInt("companyId", 0);
			new InviteSendThread(this, companyId, number).start();
		}
	}
}

/*
 * Finishes the activity it was built with when the EXIT broadcast arrives. If the context it runs
 * in is a SettingActivity or FailConnectServer, it also ends the whole process.
 */
package app.FenvaVel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ExitReceiver extends BroadcastReceiver {

	private Activity activity;

	public ExitReceiver(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.dianshi.action.EXIT".equals(intent.getAction())) {
			// The isFinishing check keeps a repeated broadcast from finishing an activity that is
			// already closing.
			if (!activity.isFinishing()) {
				Log.d("qwe", "on receive");
				Log.d("qwe", context.getClass().getName());
				activity.finish();
			}
			// This tests the context the receiver runs in, not the held activity, so only
			// receivers registered by those two screens call System.exit.
			if (context instanceof SettingActivity || context instanceof FailConnectServer) {
				Log.d("qwe", "system .exit");
				System.exit(0);
			}
		}

	}
}

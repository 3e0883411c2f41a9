/*
 * Receives connectivity broadcasts and records the current network kind in the static networkState
 * ("no", "treeG" or "wifi"). It then sends message 100 to the handler given at construction. The
 * first broadcast after construction is swallowed and resets the state to "non". Network types
 * other than mobile and Wi-Fi change nothing and send nothing.
 */
package app.FenvaVel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

public class NetStatuReciever extends BroadcastReceiver {
	/**
	 * Static and volatile so that readers on other threads see the latest value written by any
	 * instance.
	 */
	public static volatile String networkState = "non";
	private Handler handler;
	public boolean skipFirstEvent;

	public NetStatuReciever(Handler handler) {
		skipFirstEvent = true;
		this.handler = handler;
	}

	private void notifyNetChanged() {
		// The first event overwrites the state onReceive just set. For example, a Wi-Fi first
		// event leaves networkState as "non" and sends no message.
		if (skipFirstEvent) {
			networkState = "non";
			skipFirstEvent = false;
		} else {
			Log.i("NetReciever", "send netchanged message" + networkState);
			Message message = new Message();
			message.what = 100;
			// A null handler silently drops the notification.
			if (handler != null)
				handler.sendMessage(message);
		}
		return;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivityManager == null) {
			networkState = "no";
			notifyNetChanged();
		} else {
			// 获取NetworkInfo对象
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();

			if (networkInfo == null) {
				networkState = "no";
				notifyNetChanged();
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				// The subtype switch only logs. Every mobile connection, whatever its subtype, is
				// recorded as "treeG".
				switch (telephonyManager.getNetworkType()) {
				case TelephonyManager.NETWORK_TYPE_EDGE:
					Log.d("NetReciever", "网络类型为EDGE");
					break;
				case TelephonyManager.NETWORK_TYPE_GPRS:
					Log.d("NetReciever", "网络类型为GPRS");
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
					Log.d("NetReciever", "网络类型为UMTS");
					break;
				case TelephonyManager.NETWORK_TYPE_UNKNOWN:
					Log.d("NetReciever", "网络类型未知");
					break;
				}

				networkState = "treeG";
				notifyNetChanged();
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				Log.d("NetReciever", "the type of net is WIFI");
				networkState = "wifi";
				notifyNetChanged();
			}
		}

	}
}

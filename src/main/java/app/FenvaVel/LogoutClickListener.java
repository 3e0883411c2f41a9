/*
 * Logs the user out: it turns off remembered and automatic login, stops the background services,
 * then broadcasts the exit action.
 */
package app.FenvaVel;

import android.content.DialogInterface;
import android.content.Intent;

final class LogoutClickListener implements
		android.content.DialogInterface.OnClickListener {

	final SettingItemClickListener owner;

	LogoutClickListener(SettingItemClickListener owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		android.content.SharedPreferences.Editor editor;
		editor = owner.activity.prefs.edit();
		editor.putBoolean("remenber", false);
		editor.putBoolean("autoLogin", false);
		// The flags are committed before the services are stopped, so the next launch does not log
		// in automatically again.
		editor.commit();
		dialog.dismiss();
		// HandlerDataService.running is cleared before stopSelf. Both static instance fields must
		// already be set, meaning both services are running, or these calls throw.
		HandlerDataService.running = false;
		HandlerDataService.instance.stopSelf();
		ContactsService.instance.stopSelf();
		android.content.Intent intent;
		intent = new Intent();
		intent.setAction("com.dianshi.action.EXIT");
		owner.activity.sendBroadcast(intent);
	}
}

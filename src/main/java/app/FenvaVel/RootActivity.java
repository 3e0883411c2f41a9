/*
 * Gives every subclass an ExitReceiver bound to that subclass instance, registered in onCreate and
 * unregistered in onDestroy.
 */
package app.FenvaVel;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;

/**
 * 所有界面的基类：收到 com.dianshi.action.EXIT 广播时结束本界面
 */
public class RootActivity extends Activity {

	private ExitReceiver exitReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		exitReceiver = new ExitReceiver(this);
		registerReceiver(exitReceiver, new IntentFilter("com.dianshi.action.EXIT"));
	}

	@Override
	protected void onDestroy() {
		// Subclasses must call both super methods so this removal always matches the registration
		// made in onCreate.
		unregisterReceiver(exitReceiver);
		super.onDestroy();
	}
}

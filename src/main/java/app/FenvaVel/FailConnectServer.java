/*
 * Screen shown on a failed server connection, with a confirm button handled by
 * ForceExitClickListener. Any key press clears HandlerDataService.exitFlag and sends the EXIT
 * broadcast that ExitReceiver listens for.
 */
package app.FenvaVel;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

public class FailConnectServer extends RootActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fail_connect_server);
		Button exitButton = (Button) findViewById(R.id.unconnect_conform);
		exitButton.setOnClickListener(new ForceExitClickListener(FailConnectServer.this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This runs for every key, not only back, and the default handling follows.
		HandlerDataService.exitFlag = false;
		Intent closeIntent = new Intent();
		closeIntent.setAction("com.dianshi.action.EXIT");
		sendBroadcast(closeIntent);
		return super.onKeyDown(keyCode, event);
	}
}

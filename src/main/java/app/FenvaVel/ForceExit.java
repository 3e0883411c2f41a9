/*
 * Exit screen whose confirm button is handled by ForceExitClickListener. Any key press clears
 * HandlerDataService.exitFlag and sends the EXIT broadcast.
 */
package app.FenvaVel;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

public class ForceExit extends RootActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.force_exit);
		Button exitButton = (Button) findViewById(R.id.force_exit_conform);
		exitButton.setOnClickListener(new ForceExitClickListener(ForceExit.this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This runs for every key, not only back, and the default key handling follows.
		HandlerDataService.exitFlag = false;
		Intent closeIntent = new Intent();
		closeIntent.setAction("com.dianshi.action.EXIT");
		sendBroadcast(closeIntent);
		return super.onKeyDown(keyCode, event);
	}

}

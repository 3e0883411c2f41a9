/*
 * Guide screen whose confirm button (GuideClickListener) can open MainActivity through
 * openMainActivity and whose back button uses GuideExitListener. The hardware back key sends the
 * EXIT broadcast instead of the default back handling.
 */
package app.FenvaVel;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageButton;

public class Guide extends RootActivity {

	/**
	 * Static helper taking the activity explicitly, for use by the listener classes.
	 */
	static void openMainActivity(Guide guide) {
		guide.startActivity(new Intent(guide, MainActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		Button button = (Button) findViewById(R.id.guide_confirm);
		button.setOnClickListener(new GuideClickListener(this));
		ImageButton backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(new GuideExitListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent closeIntent = new Intent();
			closeIntent.setAction("com.dianshi.action.EXIT");
			sendBroadcast(closeIntent);
		}
		// Returns false for every key without calling super.onKeyDown.
		return false;
	}

}

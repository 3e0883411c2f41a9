/*
 * Shows the help layout and attaches a HelpCloseListener, built with this activity, to the back
 * image button.
 */
package app.FenvaVel;

import android.os.Bundle;
import android.widget.ImageButton;

/**
 * 帮助页面
 */
public class HelpActivity extends RootActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		ImageButton closeButton = (ImageButton) findViewById(R.id.help_back);
		closeButton.setOnClickListener(new HelpCloseListener(this));
	}
}

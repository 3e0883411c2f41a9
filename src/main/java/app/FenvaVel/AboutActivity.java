/*
 * Shows the about screen by setting the about layout as this activity's content.
 */
package app.FenvaVel;

import android.os.Bundle;

/**
 * 关于页面
 */
public class AboutActivity extends RootActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}

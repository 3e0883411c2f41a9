/*
 * Back button on the settings screen, which just finishes the activity.
 */
package app.FenvaVel;

import android.view.View;

final class SettingBackListener implements View.OnClickListener {
	final SettingActivity activity;
	
	SettingBackListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		this.activity.finish();
	}
}

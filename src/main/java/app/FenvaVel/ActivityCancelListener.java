/*
 * Turns cancelling a dialog into a Back key press on the owning activity, so that activity's own
 * onKeyDown back handling runs; the KeyEvent passed is null.
 */
package app.FenvaVel;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class ActivityCancelListener implements DialogInterface.OnCancelListener {
	Activity activity;

	public ActivityCancelListener(Activity activity) {
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialog) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);	
	}

}

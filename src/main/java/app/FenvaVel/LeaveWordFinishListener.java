/*
 * Click handler that just closes ViewLeaveWordActivity.
 */
package app.FenvaVel;

import android.view.View;

final class LeaveWordFinishListener implements android.view.View.OnClickListener {

	final ViewLeaveWordActivity activity;

	LeaveWordFinishListener(ViewLeaveWordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}

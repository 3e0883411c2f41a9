package app.FenvaVel;

import android.view.View;

final class LeaveWordFinishListener implements android.view.View.OnClickListener {

	final ViewLeaveWordActivity activity;

	LeaveWordFinishListener(ViewLeaveWordActivity viewleavewordactivity) {
		activity = viewleavewordactivity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}

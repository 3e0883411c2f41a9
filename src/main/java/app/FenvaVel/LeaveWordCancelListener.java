package app.FenvaVel;

import android.content.DialogInterface;

final class LeaveWordCancelListener implements
		android.content.DialogInterface.OnClickListener {

	final ViewLeaveWordActivity activity;

	LeaveWordCancelListener(ViewLeaveWordActivity viewleavewordactivity) {
		activity = viewleavewordactivity;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		activity.setResult(6);
		activity.finish();
	}
}

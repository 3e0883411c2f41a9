/*
 * Dialog button that finishes ViewLeaveWordActivity after setting the result code to 6 for the
 * activity that launched it.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class LeaveWordCancelListener implements
		android.content.DialogInterface.OnClickListener {

	final ViewLeaveWordActivity activity;

	LeaveWordCancelListener(ViewLeaveWordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.setResult(6);
		activity.finish();
	}
}

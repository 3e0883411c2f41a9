/*
 * Confirm button of the send-failure dialog: it closes the dialog, then the activity's progress
 * spinner.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class SendFaxErrorListener implements DialogInterface.OnClickListener {
	final SendFaxTask task;
	
	SendFaxErrorListener(SendFaxTask task) {
		this.task = task;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.task.activity.progressDialog.dismiss();
	}
}

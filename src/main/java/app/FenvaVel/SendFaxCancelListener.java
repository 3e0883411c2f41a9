/*
 * Negative button of the prompt shown after a send: it closes the send spinner and the prompt, and
 * starts nothing else.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class SendFaxCancelListener implements DialogInterface.OnClickListener {
	final SendFaxTask task;
	
	SendFaxCancelListener(SendFaxTask task) {
		this.task = task;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		this.task.activity.progressDialog.dismiss();
		dialog.dismiss();
	}
}

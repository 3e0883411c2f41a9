/*
 * Dialog button handler that dismisses the dialog it belongs to, whichever button was pressed.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {
	final SendFaxListActivity activity;
	
	CloseDialogListener(SendFaxListActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int button) {
		dialog.dismiss();
	}
}

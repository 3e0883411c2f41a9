/*
 * Closes the dialog whose button it is attached to; it keeps the BindPhoneNumber passed in, but
 * onClick only dismisses the dialog.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class BindPhoneDismissListener implements
		android.content.DialogInterface.OnClickListener {

	final BindPhoneNumber activity;

	BindPhoneDismissListener(BindPhoneNumber activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

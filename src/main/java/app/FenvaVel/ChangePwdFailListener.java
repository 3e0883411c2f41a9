/*
 * Confirm button of the failed-change dialog: it closes that dialog and then the progress spinner
 * that ChangePasswordTask left on the activity.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class ChangePwdFailListener implements DialogInterface.OnClickListener {

	final ChangePasswordTask owner;

	ChangePwdFailListener(ChangePasswordTask owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.progressDialog.dismiss();
	}

}

package app.FenvaVel;

import android.content.DialogInterface;

final class ChangePwdFailListener implements DialogInterface.OnClickListener {

	final ChangePasswordTask owner;

	ChangePwdFailListener(ChangePasswordTask changepasswordtask) {
		owner = changepasswordtask;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		owner.activity.progressDialog.dismiss();
	}

}

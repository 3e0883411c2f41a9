package app.FenvaVel;

import android.content.DialogInterface;

final class BindPhoneDismissListener implements
		android.content.DialogInterface.OnClickListener {

	final BindPhoneNumber activity;

	BindPhoneDismissListener(BindPhoneNumber bindphonenumber) {
		activity = bindphonenumber;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

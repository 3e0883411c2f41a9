package app.FenvaVel;

import android.content.DialogInterface;

final class PlaybackWarningListener implements
		android.content.DialogInterface.OnClickListener {

	final PlayButtonClickListener owner;

	PlaybackWarningListener(PlayButtonClickListener playbuttonclicklistener) {
		owner = playbuttonclicklistener;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}

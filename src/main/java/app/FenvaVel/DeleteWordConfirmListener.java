package app.FenvaVel;

import android.content.DialogInterface;

final class DeleteWordConfirmListener implements DialogInterface.OnClickListener {
    final DeleteWordClickListener owner;

    DeleteWordConfirmListener(DeleteWordClickListener paramDeleteWordClickListener){
    	owner = paramDeleteWordClickListener;
    }
	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// Playback is stopped and released first; any exception here is swallowed so the deletion
		// below still runs.
		try {
			owner.owner.mediaPlayer.stop();
			owner.owner.mediaPlayer.release();
		} catch (Exception e) {

		}
		owner.owner.deleteLeaveword();
		paramDialogInterface.dismiss();
	}

}

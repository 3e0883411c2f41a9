package app.FenvaVel;

import android.content.DialogInterface;

final class DeleteConfirmListener4 implements DialogInterface.OnClickListener {
    final DeleteWordClickListener owner;

    DeleteConfirmListener4(DeleteWordClickListener paramDeleteWordClickListener){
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

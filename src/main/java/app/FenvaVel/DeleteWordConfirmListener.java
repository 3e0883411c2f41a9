/*
 * Confirm handler that reaches the activity through owner.owner, stops its mediaPlayer, calls
 * deleteLeaveword on that activity and then closes the dialog.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class DeleteWordConfirmListener implements DialogInterface.OnClickListener {
    final DeleteWordClickListener owner;

    DeleteWordConfirmListener(DeleteWordClickListener owner){
    	this.owner = owner;
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Playback is stopped and released first; any exception here is swallowed so the deletion
		// below still runs.
		try {
			owner.owner.mediaPlayer.stop();
			// Skipped whenever stop throws, because both calls share one try block.
			owner.owner.mediaPlayer.release();
		} catch (Exception e) {

		}
		owner.owner.deleteLeaveword();
		dialog.dismiss();
	}

}

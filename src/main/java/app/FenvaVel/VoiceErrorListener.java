/*
 * Playback error handler for the message screen's player. It logs the error and resets the player
 * to its idle state.
 */
package app.FenvaVel;

import android.media.MediaPlayer;
import android.util.Log;

final class VoiceErrorListener implements MediaPlayer.OnErrorListener {
    final ViewLeaveWordActivity owner;

    VoiceErrorListener(ViewLeaveWordActivity owner){
    	this.owner = owner;
    }
	@Override
	public boolean onError(MediaPlayer mp, int what,
			int extra) {
		Log.v("setOnErrorListener", "Player Error occur...");
		mp.reset();	// reset the player after an error occur
		// Returning false lets MediaPlayer go on to call any OnCompletionListener.
		return false;
	}

}

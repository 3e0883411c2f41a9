package app.FenvaVel;

import android.media.MediaPlayer;
import android.util.Log;

final class VoiceErrorListener implements MediaPlayer.OnErrorListener {
    final ViewLeaveWordActivity owner;

    VoiceErrorListener(ViewLeaveWordActivity paramViewLeaveWordActivity){
    	owner = paramViewLeaveWordActivity;
    }
	@Override
	public boolean onError(MediaPlayer paramMediaPlayer, int paramInt1,
			int paramInt2) {
		Log.v("setOnErrorListener", "Player Error occur...");
		paramMediaPlayer.reset();	// reset the player after an error occur
		// Returning false tells MediaPlayer the error was not handled, so its OnCompletionListener
		// is called next.
		return false;
	}

}

/*
 * Once the player is prepared, turns looping off and keeps the screen on while it plays; it does
 * not start playback itself.
 */
package app.FenvaVel;

import android.media.MediaPlayer;

final class VoicePreparedListener implements MediaPlayer.OnPreparedListener {
    final ViewLeaveWordActivity owner;

    VoicePreparedListener(ViewLeaveWordActivity owner){
    	this.owner = owner;
    }
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.setLooping(false); 
		mp.setScreenOnWhilePlaying(true);
		
	}

}

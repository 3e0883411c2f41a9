/*
 * When a voice message finishes playing, stops the player, sets stopped so that the next play
 * re-prepares it, and restores the play icon.
 */
package app.FenvaVel;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements
		android.media.MediaPlayer.OnCompletionListener {

	final ViewLeaveWordActivity activity;

	PlaybackCompletionListener(ViewLeaveWordActivity activity) {
		this.activity = activity;
	}

	public final void onCompletion(MediaPlayer mp) {
		activity.stopped = true;
		activity.mediaPlayer.stop();
		activity.playButton.setBackgroundResource(R.drawable.lw_play);
	}
}

/*
 * Stop button for the voice message; it acts only while audio is playing.
 */
package app.FenvaVel;

import android.view.View;

final class StopPlaybackClickListener implements View.OnClickListener {

	final ViewLeaveWordActivity activity;


	StopPlaybackClickListener(ViewLeaveWordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		// A paused player is not stopped, so after pressing stop while paused, play resumes from
		// the pause point.
		if (activity.mediaPlayer.isPlaying()) {
			activity.stopped = true;
			activity.mediaPlayer.stop();
			activity.playButton.setBackgroundResource(R.drawable.lw_play);
		}
	}
}

/*
 * Play/pause toggle for the voice message in ViewLeaveWordActivity.
 */
package app.FenvaVel;

import android.view.View;
import android.widget.Button;

import java.io.IOException;

final class PlayButtonClickListener implements View.OnClickListener {

	final ViewLeaveWordActivity activity;

	PlayButtonClickListener(ViewLeaveWordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		// isPrepared is set by LeaveWordAudioDownloader; until then only the wait dialog is shown
		// and the player is not touched.
		if (activity.isPrepared == false) {
			(new android.app.AlertDialog.Builder(activity)).setTitle("播放留言")
					.setMessage("语音留言下载中，请稍候再试")
					.setPositiveButton("确定", new PlaybackWarningListener(this))
					.create().show();
		} else {
			Button button = (Button) view;
			if (activity.mediaPlayer.isPlaying()) {
				// The button shows the action the next press will take: a play icon while paused,
				// a pause icon while playing.
				button.setBackgroundResource(R.drawable.lw_play);
				activity.mediaPlayer.pause();
			} else {
				button.setBackgroundResource(R.drawable.lw_pause);
				// after a stop the player has to be prepared again
				if (activity.stopped) {
					// stopped is set by PlaybackCompletionListener and StopPlaybackClickListener.
					// If prepare throws, the trace is printed and start is still called.
					try {
						activity.stopped = false;
						activity.mediaPlayer.prepare();
						activity.mediaPlayer.seekTo(0);
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				activity.mediaPlayer.start();
			}
		}
	}
}

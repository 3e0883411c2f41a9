/*
 * Downloads a voice message and prepares ViewLeaveWordActivity's MediaPlayer with it.
 */
package app.FenvaVel;

import android.media.AudioManager;
import android.net.Uri;

import app.libs.DowloadResultFlag;
import app.libs.FileOperation;
import app.libs.HttpDownloader;

final class LeaveWordAudioDownloader implements Runnable {

	final ViewLeaveWordActivity activity;
	private final String fileName;

	LeaveWordAudioDownloader(ViewLeaveWordActivity activity,
			String fileName) {
		this.activity = activity;
		this.fileName = fileName;
	}

	public final void run() {
		DowloadResultFlag result;
		result = HttpDownloader.download(activity.recordUrl, "/dszyFaxRoot",fileName);
		// FILE_EXIST is treated like a fresh download, so a file already saved under /dszyFaxRoot
		// is played without fetching it again.
		if (result == DowloadResultFlag.FILE_CREATE_SUCCESSFUL
				|| result == DowloadResultFlag.FILE_EXIST) {
			FileOperation fileOperation = new FileOperation();
			Uri uri = Uri.fromFile(fileOperation.getFile("/dszyFaxRoot",fileName));
			try {
				activity.mediaPlayer.setDataSource(activity, uri);
				activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				activity.mediaPlayer.prepare();
				// isPrepared becomes true only after prepare returns; PlayButtonClickListener
				// shows a "please wait" dialog while it is false, and every failure path leaves it
				// false.
				activity.isPrepared = true;
				return;
			} catch (Exception e) {
				activity.isPrepared = false;
				return;
			}
		} else {
			activity.isPrepared = false;
			return;
		}
	}
}

package app.FenvaVel;

import android.media.AudioManager;
import android.net.Uri;

import app.libs.DowloadResultFlag;
import app.libs.FileOperation;
import app.libs.HttpDownloader;

final class LeaveWordAudioDownloader implements Runnable {

	final ViewLeaveWordActivity activity;
	private final String fileName;

	LeaveWordAudioDownloader(ViewLeaveWordActivity viewleavewordactivity,
			String s) {
		activity = viewleavewordactivity;
		fileName = s;
	}

	public final void run() {
		DowloadResultFlag downloadresultflag;
		downloadresultflag = HttpDownloader.download(activity.recordUrl, "/dszyFaxRoot",fileName);
		if (downloadresultflag == DowloadResultFlag.FILE_CREATE_SUCCESSFUL
				|| downloadresultflag == DowloadResultFlag.FILE_EXIST) {
			FileOperation fileoperation = new FileOperation();
			Uri uri = Uri.fromFile(fileoperation.getFile("/dszyFaxRoot",fileName));
			try {
				activity.mediaPlayer.setDataSource(activity, uri);
				activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				activity.mediaPlayer.prepare();
				activity.isPrepared = true;
				return;
			} catch (Exception exception) {
				activity.isPrepared = false;
				return;
			}
		} else {
			activity.isPrepared = false;
			return;
		}
	}
}

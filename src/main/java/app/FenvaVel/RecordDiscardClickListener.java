/*
 * Discard button of RecordActivity: it releases the recorder, deletes the file at filePath if it
 * exists, and finishes without setting a result.
 */
package app.FenvaVel;

import android.view.View;

import java.io.File;

final class RecordDiscardClickListener implements View.OnClickListener{
	final RecordActivity activity;
	
	RecordDiscardClickListener(RecordActivity recordActivity) {
		this.activity = recordActivity;
	}

	public void onClick(View v) {
		activity.recorderHelper.releaseRecorder(activity.recorder);
		File file = new File(activity.filePath);
		if (file.exists()) {
			file.delete();
		}
		activity.finish();
	}
	
}

/*
 * Two-step save button for RecordActivity: a click during recording only stops it. A later click
 * returns the file path to the caller and closes the screen.
 */
package app.FenvaVel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class RecordSaveClickListener implements View.OnClickListener{
	final RecordActivity activity;

	RecordSaveClickListener(RecordActivity recordActivity) {
		this.activity = recordActivity;
	}
	public void onClick(View v) {
		if (activity.recording)
		{
			activity.stopRecording();
		}
		else
		{
			// 保存录音并返回录音路径
			Bundle bundle = new Bundle();
			Intent intent = new Intent(activity, EmotionActivity.class);
			bundle.putString("recordPath", activity.filePath);
			intent.putExtras(bundle);
			// Result code 70 with "recordPath" is what the caller receives; the timer and playback
			// are stopped before finishing.
			activity.setResult(70, intent);
			activity.timer.cancel();
			activity.stopPlaying();
			activity.finish();
			
		}
	}
}

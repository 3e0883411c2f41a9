/*
 * Limits RecordActivity recordings to 60 seconds, updating the remaining-time label every second.
 * When time runs out it releases the recorder, shows zero and calls onRecordTimeout.
 */
package app.FenvaVel;

import android.os.CountDownTimer;

// 倒计时定时器，每1s相应一次
final class RecordCountdownTimer extends CountDownTimer {
	final RecordActivity activity;

	RecordCountdownTimer(RecordActivity recordActivity) {
		super(60000L, 1000);
		this.activity = recordActivity;
	}

	@Override
	public void onFinish() {
		// 停止录音
		activity.recorderHelper.releaseRecorder(activity.recorder);
		activity.timerView.setText("剩余时间：0s");
		activity.onRecordTimeout();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division drops the fraction, so 59500 ms left shows as 59s.
		activity.timerView.setText("剩余时间：" + millisUntilFinished / 1000 + "s");
	}
}

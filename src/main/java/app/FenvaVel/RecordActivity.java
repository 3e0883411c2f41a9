/*
 * Voice recording screen that starts recording as soon as it opens, into a new UUID-named .amr
 * file, with RecordCountdownTimer running alongside. Recording ends either by timeout, when
 * onRecordTimeout resets state, or by stopRecording, which cancels the timer, releases the
 * recorder and reuses that same reset; after that the play button toggles a MediaPlayer over the
 * file.
 */
package app.FenvaVel;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import dszy.FenvaVel.service.VoiceRecorder;

import java.io.File;
import java.util.UUID;

/**
 * 录音：打开即开始录音（AMR，最长60秒），停止后可试听，发送时返回录音路径（resultCode 70, "recordPath"）
 */
public class RecordActivity extends RootActivity implements View.OnClickListener {

	VoiceRecorder recorderHelper;
	MediaRecorder recorder;
	TextView timerView;
	String filePath;
	/**
	 * True from a successful start until stopRecording or onRecordTimeout; onBackPressed checks it
	 * before releasing the recorder.
	 */
	boolean recording;
	CountDownTimer timer;
	private MediaPlayer player;
	private Button saveButton;
	private Button playButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record);
		timerView = (TextView) findViewById(R.id.record_timer);
		saveButton = (Button) findViewById(R.id.record_save);
		playButton = (Button) findViewById(R.id.record_play);
		saveButton.setOnClickListener(new RecordSaveClickListener(this));
		((Button) findViewById(R.id.record_discard)).setOnClickListener(new RecordDiscardClickListener(this));
		playButton.setOnClickListener(this);
		playButton.setEnabled(false);
		recorderHelper = new VoiceRecorder();
		timer = new RecordCountdownTimer(this);
		// 录音文件放在 sdcard/dszyFaxRoot/ 下，上传时按文件名取用
		File dir = new File("sdcard/dszyFaxRoot/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// A random UUID gives each session its own file, so earlier recordings are never
		// overwritten.
		filePath = new File(dir, UUID.randomUUID().toString() + ".amr").getPath();
		try {
			recorder = recorderHelper.startRecording(filePath);
			recording = true;
			timer.start();
		} catch (Exception e) {
			// If the recorder can't start, the screen closes instead of showing controls with
			// nothing to play.
			Log.i("RecordActivity", String.valueOf(e.getMessage()));
			Toast.makeText(this, "无法录音", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * 到60秒时计时器已释放了录音机
	 */
	void onRecordTimeout() {
		recorder = null;
		recording = false;
		saveButton.setText("发送");
		playButton.setEnabled(true);
	}

	/**
	 * 停止录音，可以试听或发送
	 */
	void stopRecording() {
		// The timer is cancelled before the release, so it can't finish later and release the same
		// recorder again.
		timer.cancel();
		VoiceRecorder.releaseRecorder(recorder);
		onRecordTimeout();
	}

	void stopPlaying() {
		if (player != null) {
			player.release();
			player = null;
			playButton.setText("试听");
		}
	}

	/**
	 * 试听按钮：播放录音，再按停止
	 */
	public void onClick(View v) {
		// A non-null player means one is active, so a press stops it; the player stays set after
		// playback ends, so the next press still stops rather than replays.
		if (player != null) {
			stopPlaying();
			return;
		}
		try {
			player = new MediaPlayer();
			player.setDataSource(filePath);
			player.prepare();
			player.start();
			playButton.setText("停止");
		} catch (Exception e) {
			Log.i("RecordActivity", String.valueOf(e.getMessage()));
			stopPlaying();
		}
	}

	/**
	 * 返回键：先停止录音
	 */
	@Override
	public void onBackPressed() {
		if (recording) {
			stopRecording();
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// 取消按钮已释放录音机，计时器不可再释放一次
		timer.cancel();
		stopPlaying();
		super.onDestroy();
	}
}

/*
 * Starts microphone recording to an AMR file and later stops and frees the recorder.
 * startRecording hands the running recorder to the caller, who must later pass it to
 * releaseRecorder.
 */
package dszy.FenvaVel.service;

import android.media.MediaRecorder;

import java.io.IOException;

public final class VoiceRecorder {
	
	private MediaRecorder recorder; 
	
	/**
	 * A null recorder is ignored; stop is tried first, then release runs even if stop fails.
	 */
	public static void releaseRecorder(MediaRecorder recorder) {
		if (recorder!=null){
			//将录音软件资源进行释放
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				// 刚开始就停止、还没有录到声音时 stop 抛出异常，录音机照样释放
			}
			recorder.release(); 
		}
	}

	/**
	 * 开启录音
	 * @param path 录音文件路径
	 * @throws IOException
	 */
	public final MediaRecorder startRecording(String path) throws IOException { 
		// The field is overwritten on each call; the returned recorder is the one to release.
		recorder = new MediaRecorder(); //创建mediarecorder对象
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC); //设置录音的声音来源
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB); //设置录制的声音的输出格式（必须在设置声音编码格式之前设置）
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);  //设置声音编码的格式
		
		recorder.setAudioEncodingBitRate(32);
		recorder.setAudioSamplingRate(8000);// 设置音频采样率
		
		recorder.setOutputFile(path); //设置录制声音保存的文件
		try {
			recorder.prepare();//准备录制
			recorder.start();//开始录制
		} catch (IOException | RuntimeException e) {
			// 准备或开始失败（如麦克风被占用）时先释放录音机
			recorder.release();
			throw e;
		}
		return recorder;
	} 
}

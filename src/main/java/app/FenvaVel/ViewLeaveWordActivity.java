/*
 * Shows one voice message identified by the proxy id, password, user name and message id passed in
 * the Intent extras. onCreate fetches the record through FaxService, fills the caller and time
 * fields, and starts a LeaveWordAudioDownloader thread for the recording. One MediaPlayer created
 * in onCreate is shared with the play, stop, completion, prepared and error listeners, which also
 * see isPrepared and stopped. The player is released on the back key and again in onDestroy.
 */
package app.FenvaVel;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import app.libs.FaxService;
import app.libs.FieldBinder;
import app.libs.Leaveword;

import org.ksoap2.serialization.SoapObject;

public class ViewLeaveWordActivity extends RootActivity {

	private TextView callerPhoneView;
	private TextView addTimeView;
	private TextView callTimeView;
	private TextView hangupTimeView;
	private ImageButton titleBackButton;
	MediaPlayer mediaPlayer;
	Button playButton;
	private Button stopButton,deleteButton;
	
	int proxyId = -1;
	String proxyPass = "",username = "";
	int leaveId = -1;
	String recordUrl = "";
	private final String recordUrlPrefix = "http://data.faxhost.example/default.aspx?filepath=";//构造播放音频的路径
	private final String serverUrl = "http://data.faxhost.example";
	/**
	 * Package-visible so the listener and downloader classes can read and set playback state.
	 */
	boolean isPrepared = false;
	boolean stopped = false;
	
	/**
	 * Always returns a Leaveword, even when the service returns null or parsing fails; the caller
	 * tells a missing record apart by checking LeaveID.
	 */
	private Leaveword loadLeaveword(){
		Leaveword word = new Leaveword();
		SoapObject result = FaxService.getLeavewordById(proxyId, proxyPass, username, leaveId);
		if(result != null){
			String raw = result.toString();	
			System.out.println(raw);
			try {
				// FieldBinder fills word from the string form of the SOAP result; the parse
				// exceptions are only printed, so a partly filled object can come back.
				FieldBinder.populateFields(raw, word);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}
		return word;
	}
	
	/**
	 * 释放mediaPlayer
	 */
	private void releaseMediaPlayer(){
		// The field is not cleared after release, so this can run twice for the same player, once
		// from the back key and again from onDestroy; the catch lets teardown go on either way.
		if(mediaPlayer != null){
			try{
				mediaPlayer.release();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * 删除留言记录并提示结果
	 */
	void deleteLeaveword(){
		// On failure only an error dialog appears and the screen stays open; on success the
		// dialog's OK goes to LeaveWordCancelListener.
		if(!FaxService.deleteLeaveWordById(proxyId, proxyPass, username, leaveId)){
			new AlertDialog.Builder(this).setTitle("错误")
					.setMessage("留言记录删除失败！")
					.setPositiveButton("确定", null).show();
		}else{
			new AlertDialog.Builder(this).setTitle("提示")
					.setMessage("留言记录删除成功！")
					.setPositiveButton("确定", new LeaveWordCancelListener(this)).show();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		//在横竖屏切换时不需要重新刷新界面，所以清空这个函数
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewleaveword);
		//自定义标题，显示自定义标题
		titleBackButton = (ImageButton)findViewById(R.id.vlw_title_back);
		titleBackButton.setOnClickListener(new LeaveWordFinishListener(this));
		
		mediaPlayer = new MediaPlayer();
		
		callerPhoneView = (TextView)findViewById(R.id.detail_lblCallerPhone);
		addTimeView = (TextView)findViewById(R.id.detail_lblAddTime);
		callTimeView = (TextView)findViewById(R.id.detail_lblCallTime);
		hangupTimeView = (TextView)findViewById(R.id.detail_lblHangupTime);
		
		playButton = (Button)findViewById(R.id.btnPlay);
		stopButton = (Button)findViewById(R.id.btnStop);
		deleteButton = (Button)findViewById(R.id.btnDel);
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// getExtras is used without a null check, and a missing int key reads as 0.
		proxyId = bundle.getInt("proxyid");
		proxyPass = bundle.getString("proxypass");
		username = bundle.getString("username");
		leaveId = bundle.getInt("leaveid");
		
		playButton.setOnClickListener(new PlayButtonClickListener(this));
		stopButton.setOnClickListener(new StopPlaybackClickListener(this));
		mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
		mediaPlayer.setOnPreparedListener(new VoicePreparedListener(this));
		mediaPlayer.setOnErrorListener(new VoiceErrorListener(this));
		
		deleteButton.setOnClickListener(new DeleteWordClickListener(this));
		
		Leaveword leaveword = loadLeaveword();
		// A record that is not found shows a toast, leaves the fields blank and starts no
		// download.
		if(leaveword.LeaveID < 0){
			Toast.makeText(this, "留言记录不存在，此留言可能已经被删除，请查询后再试！", Toast.LENGTH_LONG).show();
		}else{
			callerPhoneView.setText(leaveword.CallerPhone);
			// The service time text uses "T" between date and time, so "yyyy-MM-ddTHH:mm:ss"
			// displays as "yyyy-MM-dd HH:mm:ss".
			callTimeView.setText(leaveword.CallTime.replace("T", " "));
			hangupTimeView.setText(leaveword.HangupTime.replace("T", " "));
			addTimeView.setText(leaveword.AddTime.replace("T", " "));
			
			// recordUrl is the query form of the recording address, with "&type=4" appended.
			recordUrl = recordUrlPrefix+leaveword.RecordPath.replace("\\", "\\")+"&type=4";
			String recordFileUrl = serverUrl + leaveword.RecordPath.replace("\\", "/");
			// The name keeps its leading slash: for ".../rec/a.wav" the result is "/a.wav".
			String fileName = recordFileUrl.substring(recordFileUrl.lastIndexOf("/"));
			try {				
				 // The download runs off the UI thread; this catch only covers creating and
				 // starting the thread, not errors inside it.
				 new Thread(new LeaveWordAudioDownloader(this,fileName)).start();
			} catch (Exception e) {
				isPrepared = false;
			}
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseMediaPlayer();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
        // Back releases the player before finishing; every other key keeps the default handling.
        switch (keyCode) {
                case KeyEvent.KEYCODE_BACK: // 返回键
                	releaseMediaPlayer();
                	finish();
                	result = true;
                        break;
                default:
                        result = super.onKeyDown(keyCode, event);
                        break;
        }
        return result;
	}
}

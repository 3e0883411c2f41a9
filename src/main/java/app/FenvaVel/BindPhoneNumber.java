/*
 * Shows, binds and unbinds the phone number linked to the stored company account. onCreate reads
 * companyId from the "dszy_fax" preferences, wires each button to its own listener object, creates
 * the shared static handler and asks BindPhoneService for the currently bound number.
 * handleMessage then reacts to codes 50 (current number), 51 (verification code request), 52 (bind
 * result) and 74 (unbind result). For codes 51, 52 and 74 it closes any spinner and shows a dialog
 * whose confirm button gets its own listener.
 */
package app.FenvaVel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import dszy.FenvaVel.service.BindPhoneService;
import dszy.FenvaVel.task.ContactUploadTask;

public class BindPhoneNumber extends RootActivity implements Handler.Callback	{
	
	/**
	 * Replaced by each onCreate, so messages go to the most recently created instance; it is null
	 * until the first onCreate runs.
	 */
	public static Handler handler ;
	EditText phoneNumberInput;
	EditText validateCodeInput ;
	private Button unbindButton;
	private TextView oldPhoneText ;
	TextView nowPhoneText ;
	
	private Button getValidateButton ;
	private Button sendBindButton ;
	private ImageButton backButton ;
	int companyId;
	SharedPreferences prefs;
	
	/**
	 * Does nothing when there is no dialog or it is already hidden; the field is cleared only
	 * after a showing dialog is dismissed.
	 */
	private void dismissProgress() {
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * Builds a new spinner dialog with the given text and stores it in progressDialog, where
	 * dismissProgress can later find and close it.
	 */
	static void showProgress(BindPhoneNumber activity, String message) {
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		activity.progressDialog.setMessage(message);
		activity.progressDialog.show();
	}
	
	ProgressDialog progressDialog;
	
	SharedPreferences preferences = null ;
	
	/**
	 * Always returns false, so after this callback the Handler also runs its own handleMessage,
	 * whose default does nothing.
	 */
	public boolean handleMessage(Message msg) {
		Bundle b;
		
		switch(msg.what) {
		// Verification code request result: state "OK" shows a fixed "code sent by SMS" prompt,
		// and any other state shows the server's "msg" text.
		case 51:
			
			b = msg.getData();
			String state = b.getString("state");
			String describe = b.getString("msg");
			dismissProgress();
			if("OK".equals(state)){

				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle("获取验证码提示：") ;
				dialog.setMessage("验证码以短信的形式发送到了您的手机，请查收。若长时间没有获得验证码请再次获得。") ;
				
				
				dialog.setPositiveButton("确定" ,  new  BindPhoneDismissListener ( this )) ;
				
				dialog.create().show() ;
				
			}
			else{
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle("获取验证码提示：") ;
				dialog.setMessage(describe) ;
				
				dialog.setPositiveButton("确定" ,   new  BindPhoneCodeFailListener ( this ) ) ;
				
				dialog.create().show() ;
				
			}
			break ;
			
		case 52 :
			b = msg.getData();
			String bindResult = b.getString("bindResult");
			// "describe" must hold an integer string, because parseInt throws on a missing or
			// non-numeric value before any dialog is built.
			int describeInt = Integer.parseInt( b.getString("describe") ) ;
			dismissProgress();

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("绑定手机号提示：") ;
			
			// On success the contact upload task is started before the confirmation dialog
			// appears.
			if (bindResult.equals("OK")) {
				new ContactUploadTask(this).start();
				
				builder.setMessage("手机号绑定成功");
				builder.setPositiveButton("确定",  new BindPhoneSaveListener ( this )) ;
			}
			else{
				// -2 is the only failure code treated separately (the number is already linked to
				// another user). Any other code, such as -1, gets the "check your verification
				// code" message.
				if( describeInt == -2 ){
					builder.setMessage("当前手机号码已经与其他用户关联，请更换其它号码");
					builder.setPositiveButton("确定", new  BindPhoneCancelListener ( this )) ;
				}
				else{
					builder.setMessage("手机号绑定失败，请确认输入的验证码是否正确。");
					builder.setPositiveButton("确定",  new BindPhoneNoticeListener ( this )) ;
				}
			}
			
			builder.create().show();
			
			
			break;
			
		// Unbind result: only the "msg" text is shown. The spinner is dismissed after the dialog
		// is already on screen.
		case 74 :
			b = msg.getData();
			b.getString("unBindResult");
			String msgDetail =  b.getString("msg");		
			
			AlertDialog.Builder unBindDialog = new AlertDialog.Builder(this);
			unBindDialog.setTitle("取消手机关联提示：") ;
			unBindDialog.setMessage(msgDetail);
			unBindDialog.setPositiveButton("确定",  new  BindPhoneSettingListener ( this ) ) ;
			
			unBindDialog.create().show();
			
			dismissProgress();
			break;
			
		// Current bound number. An empty string hides the number view and the unbind button, while
		// "13800000000" shows both with that number.
		case 50:
			b = msg.getData();
			String number =  b.getString("number");
			
			Log.i("BindPhoneNumber", "number" + number);
			
			if (number.equals("")) {
				oldPhoneText.setText("您还没有关联手机号码。");
				nowPhoneText.setVisibility(View.GONE) ;
				unbindButton.setVisibility(View.GONE) ;
			}
			else {
				oldPhoneText.setText("您当前关联的手机号码为：");
				nowPhoneText.setText(number);
				nowPhoneText.setVisibility(View.VISIBLE) ;
				unbindButton.setVisibility(View.VISIBLE) ;
			}
			break;
		}
		
	
		return false;
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.bind_phonenumber);
		
		preferences = getSharedPreferences("dszy_fax", MODE_PRIVATE) ;
		handler = new Handler(this);
		prefs = getSharedPreferences("dszy_fax", MODE_PRIVATE);
		// Defaults to 0 when no companyId has been stored yet.
		companyId = prefs.getInt("companyId", 0);

		oldPhoneText = (TextView) findViewById(R.id.bind_old);
		nowPhoneText = (TextView) findViewById(R.id.nowPhone);
		unbindButton = (Button) findViewById(R.id.btn_unbind);
		
		getValidateButton  = (Button) findViewById(R.id.get_bind_vatlidate) ;
		sendBindButton  = (Button) findViewById(R.id.send_bindreq) ;
		phoneNumberInput = (EditText) findViewById(R.id.bind_phone_number) ;
		validateCodeInput = (EditText) findViewById(R.id.validate_code) ;
		
		backButton = (ImageButton) findViewById(R.id.bind_phone_back) ;
		
		backButton.setOnClickListener( new BindPhoneCloseListener ( this )) ;
		
		unbindButton.setOnClickListener( new UnbindPhoneClickListener(this) );
		getValidateButton.setOnClickListener( new RequestVerifyCodeListener ( this ) ) ;
		sendBindButton.setOnClickListener( new BindPhoneClickListener ( this )) ;
		
		// Failures are only printed, so the number views keep whatever the layout sets until a
		// code-50 message arrives.
		try {
			BindPhoneService bindPhoneService = new BindPhoneService();
			bindPhoneService.requestBindNumber(companyId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

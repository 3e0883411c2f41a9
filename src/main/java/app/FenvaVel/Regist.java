/*
 * Phone registration screen driven by replies posted to the static handler. The get-code button
 * sends AutoReg off the main thread; its reply (what 15) stores extNumber and companyId and, if
 * the number is already bound, offers force bind, unbind or login. The submit button encrypts the
 * code as the initial password and runs RegMobileSender on a worker thread, answering with what 4
 * or 3. userName, companyId, extNumber and password gathered along the way are what
 * putRegistExtras copies into the set-password intent.
 */
package app.FenvaVel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import dszy.FenvaVel.network.RegMobileSender;
import dszy.FenvaVel.network.SocketManager;
import dszy.FenvaVel.util.PasswordCipher;
import dszy.FenvaVel.util.PasswordValidator;

/**
 * 手机注册：AutoReg 取验证码（手机号已关联时可强制关联、取消关联或登录），
 * RegMobile 提交验证码，成功后去设置密码。
 */
public class Regist extends RootActivity implements Handler.Callback, View.OnClickListener {

	/**
	 * ServiceHandler 转发：15 AutoRegRt，16 RegForceBindRt，74 UBPRt(T1=2)，4 RegMobileRt 成功，3 失败。
	 */
	public static Handler handler;

	private EditText mobileInput;
	private EditText codeInput;
	private Button getCodeButton;
	Button submitButton;
	private ProgressDialog progressDialog;

	// 服务器分配的公司编号和分机号
	int companyId = -1;
	/**
	 * These start as -1 and empty until an OK or BIND AutoReg reply fills them.
	 */
	String extNumber = "";
	// 用户名即注册的手机号
	String userName;
	// 验证码的加密形式，也就是账户的初始密码
	private String password;

	void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	void showProgress(String message) {
		// Closing any current dialog first means only one spinner is open at a time.
		dismissProgress();
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	// 设置密码界面需要的数据
	void putRegistExtras(Intent intent) {
		intent.putExtra("passWord", password);
		intent.putExtra("userName", userName);
		intent.putExtra("extNumber", extNumber);
		intent.putExtra("companyId", companyId);
	}

	private void showDialog(String title, String message, String button,
			android.content.DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(button, listener).create().show();
	}

	// 发送 AutoReg / RegForceBind，连接在工作线程里建立
	private void sendRequest(final String tag, final String... attributes) {
		// Network work can't run on the main thread, so this method returns at once and the answer
		// arrives later as a handler message.
		new Thread() {
			public void run() {
				SocketManager.send(tag, attributes);
			}
		}.start();
	}

	// 强制把手机号关联到新注册的账户
	void forceBind() {
		showProgress("手机关联中，请稍后 ...");
		// companyId here is the value from the last AutoReg reply, or -1 if none set it.
		sendRequest("RegForceBind", "MP", userName, "CID", String.valueOf(companyId));
	}

	@Override
	public void onClick(View v) {
		final String mobile = mobileInput.getText().toString().trim();
		// Both buttons need a valid 11-digit number, so this check runs before the button is
		// identified.
		if (!PasswordValidator.isMobileNumber(mobile)) {
			showDialog("手机注册", "请输入11位手机号码。", "确定", new RegistDialogDismissListener(this));
			return;
		}
		switch (v.getId()) {
		case R.id.regist_getcode:
			userName = mobile;
			showProgress("获取验证码中，请稍后 ...");
			sendRequest("AutoReg", "MP", mobile);
			break;
		case R.id.regist_submit:
			final String code = codeInput.getText().toString().trim();
			// The code is trimmed, so a code of only spaces counts as empty.
			if (code.length() <= 0) {
				showDialog("手机注册", "请输入收到的验证码。", "确定", new RegistDialogDismissListener(this));
				return;
			}
			try {
				// If encryption throws, the method returns silently with no spinner shown and no
				// request sent.
				password = PasswordCipher.encrypt(code);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			userName = mobile;
			showProgress("注册中，请稍后 ...");
			// Copied to a final local so the worker thread sees this attempt's value even if the
			// field changes.
			final String pwd = password;
			new Thread() {
				public void run() {
					try {
						new RegMobileSender(mobile, pwd, code).run();
					} catch (Exception e) {
						e.printStackTrace();
						// Read once into a local because onDestroy may null the static field
						// between the check and the send.
						Handler h = handler;
						if (h != null) {
							Message m = h.obtainMessage(3);
							m.getData().putString("failString", "连接服务器失败，请重试。");
							h.sendMessage(m);
						}
					}
				}
			}.start();
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		switch (msg.what) {
		// AutoRegRt
		case 15:
			dismissProgress();
			String result = bundle.getString("registResult");
			String message = bundle.getString("registMessage");
			// Both OK and BIND carry account data; a company value that doesn't parse leaves
			// companyId unchanged.
			if ("OK".equals(result) || "BIND".equals(result)) {
				extNumber = bundle.getString("extNumber");
				try {
					companyId = Integer.parseInt(bundle.getString("company"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if ("OK".equals(result)) {
				showDialog("手机注册", message, "确定", new RegistConfirmDialogListener(this));
			} else if ("BIND".equals(result)) {
				new AlertDialog.Builder(this).setTitle("手机已关联").setMessage(message)
						.setPositiveButton("强制关联", new RegistForceBindListener(this))
						.setNeutralButton("取消关联", new RegistUnbindDialogListener(this))
						.setNegativeButton("直接登录", new RegistLoginRedirectListener(this))
						.create().show();
			} else {
				showDialog("手机注册", message, "确定", new RegistCancelDialogListener(this));
			}
			break;
		// RegForceBindRt
		case 16:
			dismissProgress();
			if ("OK".equals(bundle.getString("result"))) {
				try {
					// This reply uses the key companyId, unlike the company key of the AutoReg
					// reply.
					companyId = Integer.parseInt(bundle.getString("companyId"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				showDialog("手机注册", "手机关联成功，请输入收到的验证码。", "确定", new RegistDialogCloseListener(this));
			} else {
				showDialog("手机注册", "手机关联失败，请重试。", "确定", new RegistClearDialogListener(this));
			}
			break;
		// UBPRt，取消关联后可重新获取验证码
		case 74:
			dismissProgress();
			if ("OK".equals(bundle.getString("unBindResult"))) {
				showDialog("取消关联", bundle.getString("msg"), "确定", new RegistResetDialogListener(this));
			} else {
				showDialog("取消关联", bundle.getString("msg"), "确定", new RegistDialogCloseListener(this));
			}
			break;
		// RegMobileRt 成功
		case 4:
			Log.i("Regist", "regist mobile OK");
			dismissProgress();
			showDialog("手机注册", "注册成功，请设置登录密码。", "确定", new RegistSetPasswordListener(this));
			break;
		// RegMobileRt 失败
		case 3:
			dismissProgress();
			// For a connection failure, failString is the message set in onClick's catch block.
			showDialog("手机注册", bundle.getString("failString"), "重试", new RegistRetryDialogListener(this));
			break;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist);
		handler = new Handler(this);

		mobileInput = (EditText) findViewById(R.id.regist_mobile);
		codeInput = (EditText) findViewById(R.id.regist_code);
		getCodeButton = (Button) findViewById(R.id.regist_getcode);
		getCodeButton.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.regist_submit);
		submitButton.setOnClickListener(this);
		CheckBox agreementCheck = (CheckBox) findViewById(R.id.regist_agree);
		agreementCheck.setOnCheckedChangeListener(new RegistAgreementCheckListener(this));
		findViewById(R.id.regist_user).setOnClickListener(new RegistUserOpenListener(this));

		// 回复经 HandlerDataService 的接收线程送到这里
		startService(new Intent(this, HandlerDataService.class));
	}

	@Override
	protected void onDestroy() {
		// Nulling the static handler stops worker threads that check it from posting to a finished
		// screen.
		handler = null;
		super.onDestroy();
	}
}

/*
 * Account registration screen: onClick checks the entered user name, password, repeat and phone in
 * order, stopping at the first failure with a toast, then encrypts the password, reads the SIM
 * serial and runs RegisterSender on a worker thread. The outcome returns as what 14 on the static
 * handler, either from the reply path or from the worker's own failure message. handleMessage then
 * closes the spinner and shows either success with the extension number or the error text.
 */
package app.FenvaVel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import dszy.FenvaVel.network.RegisterSender;
import dszy.FenvaVel.util.PasswordCipher;
import dszy.FenvaVel.util.PasswordValidator;

/**
 * 帐户注册：用户名、密码、手机号，经 RegisterSender 发送 REG，回复 REGRt（what 14）。
 */
public class RegistUserActivity extends RootActivity implements Handler.Callback, View.OnClickListener {

	public static Handler handler;

	private EditText userNameInput;
	private EditText passwordInput;
	private EditText rePasswordInput;
	private EditText phoneInput;
	private ProgressDialog progressDialog;

	@Override
	public void onClick(View v) {
		final String userName = userNameInput.getText().toString().trim();
		String pass = passwordInput.getText().toString();
		String rePass = rePasswordInput.getText().toString();
		final String phone = phoneInput.getText().toString().trim();
		// Only the user name and phone are trimmed; passwords are compared exactly as typed.
		if (userName.length() <= 0) {
			Toast.makeText(this, "用户名不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!PasswordValidator.isValid(pass)) {
			Toast.makeText(this, "密码格式不正确,6-20位字符至少包含一个字母和一个数字", Toast.LENGTH_LONG).show();
			return;
		}
		// Format is checked before the match, so a bad password shows the format message even when
		// the repeat differs.
		if (!pass.equals(rePass)) {
			Toast.makeText(this, "请确保重复密码和密码保持一致", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!PasswordValidator.isMobileNumber(phone)) {
			Toast.makeText(this, "请确认输入的手机号为11位手机号码。", Toast.LENGTH_SHORT).show();
			return;
		}
		final String encPass;
		try {
			encPass = PasswordCipher.encrypt(pass);
		} catch (Exception e) {
			e.printStackTrace();
			// An encryption failure returns silently, before any spinner is shown.
			return;
		}
		String serial = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
		// A null SIM serial, for example when no SIM is readable, is sent as an empty string.
		final String sim = serial == null ? "" : serial;

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("注册中，请稍后 ...");
		progressDialog.show();
		// RegisterSender 的构造函数会连接服务器
		new Thread() {
			public void run() {
				try {
					new RegisterSender(userName, encPass, phone, sim).run();
				} catch (Exception e) {
					e.printStackTrace();
					Handler h = handler;
					if (h != null) {
						// The failure message carries registMessage but no registResult, so
						// handleMessage takes its else branch and shows this text.
						Message m = h.obtainMessage(14);
						m.getData().putString("registMessage", "连接服务器失败，请重试。");
						h.sendMessage(m);
					}
				}
			}
		}.start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 14:
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			Bundle bundle = msg.getData();
			// Anything but OK, including a missing result, is treated as failure.
			if ("OK".equals(bundle.getString("registResult"))) {
				new AlertDialog.Builder(this).setTitle("注册")
						.setMessage("注册成功，您的分机号为 " + bundle.getString("extNumber"))
						.setPositiveButton("确定", new RegistUserExitDialogListener(this))
						.create().show();
			} else {
				new AlertDialog.Builder(this).setTitle("注册")
						.setMessage(bundle.getString("registMessage"))
						.setPositiveButton("确定", new RegistUserDismissDialogListener(this))
						.create().show();
			}
			break;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_user);
		handler = new Handler(this);

		userNameInput = (EditText) findViewById(R.id.reguser_name);
		passwordInput = (EditText) findViewById(R.id.reguser_pass);
		rePasswordInput = (EditText) findViewById(R.id.reguser_repass);
		phoneInput = (EditText) findViewById(R.id.reguser_phone);
		Button submitButton = (Button) findViewById(R.id.reguser_submit);
		submitButton.setOnClickListener(this);
		ImageButton backButton = (ImageButton) findViewById(R.id.reguser_back);
		backButton.setOnClickListener(new RegistUserCloseClickListener(this));

		// 回复经 HandlerDataService 的接收线程送到这里
		startService(new Intent(this, HandlerDataService.class));
	}

	@Override
	protected void onDestroy() {
		// Cleared so the worker's null check stops it posting to a destroyed screen.
		handler = null;
		super.onDestroy();
	}
}

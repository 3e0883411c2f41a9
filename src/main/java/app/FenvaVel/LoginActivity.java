/*
 * Drives the login screen: it prefills saved credentials, checks the network, encrypts the typed
 * password and starts a connection through ConnectionStarter, then waits for a result message on
 * loginHandler. Clicks lead onClick to the connection start, and the outcome comes back through
 * handleMessage. On success, handleMessage writes the account profile into the "dszy_fax"
 * preferences and opens MainActivity; on failure it shows an error dialog. The prefs, prefsEditor,
 * account and encryptedPassword fields carry state from onCreate through onClick to handleMessage,
 * so the result message must follow a click on this same instance.
 */
package app.FenvaVel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import dszy.FenvaVel.service.ConnectionStarter;
import dszy.FenvaVel.util.PasswordCipher;

public class LoginActivity extends RootActivity implements Handler.Callback,
		View.OnClickListener {

	private EditText userNameInput;
	private EditText passwordInput;
	private String account;
	/**
	 * Plain text of the last typed password; only the encrypted form is sent or stored.
	 */
	private String password;// 原文密码
	private boolean remembered;
	private SharedPreferences prefs = null;
	SharedPreferences.Editor prefsEditor = null;
	ProgressDialog loginProgress;
	CheckBox rememberCheck;// 记住密码
	CheckBox autoLoginCheck;// 自动登录

	/**
	 * Holds the encrypted password: it is loaded from preferences when credentials were
	 * remembered, or set from PasswordCipher on a fresh entry, and written back as "userpass"
	 * after a login.
	 */
	private String encryptedPassword;
	/**
	 * Public and static so a login result can be posted here from outside the view code. It is
	 * cleared in onDestroy and after a successful login, so anyone posting must check it for null.
	 */
	public static Handler loginHandler = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		prefs = this.getSharedPreferences("dszy_fax", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		loginHandler = new Handler(this);

		userNameInput = (EditText) findViewById(R.id.txtUserName);
		passwordInput = (EditText) findViewById(R.id.txtUserPass);
		TextView btnFindPwd = (TextView) findViewById(R.id.btnFindPw);
		btnFindPwd.setOnClickListener(this);

		rememberCheck = (CheckBox) findViewById(R.id.login_remenber);
		autoLoginCheck = (CheckBox) findViewById(R.id.login_auto);
		// The saved password is the encrypted form, and it is put straight into the password box.
		// onClick recognises it by comparing the box with encryptedPassword, so it is not
		// encrypted a second time.
		remembered = prefs.getBoolean("remenber", false);
		if (remembered) {
			account = prefs.getString("phone_number", null);
			encryptedPassword = prefs.getString("userpass", null);
			userNameInput.setText(account);
			passwordInput.setText(encryptedPassword);
		}
		// One listener instance serves both check boxes.
		LoginCheckChangeListener changeListen = new LoginCheckChangeListener(this, (byte) 0);
		rememberCheck.setOnCheckedChangeListener(changeListen);
		autoLoginCheck.setOnCheckedChangeListener(changeListen);

		// The data service is started on every creation of this screen.
		Intent startServicefaxIntent = new Intent();
		startServicefaxIntent.setClass(this, HandlerDataService.class);
		startService(startServicefaxIntent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.loginmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {

		case R.id.menu_aboutUs:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case R.id.menu_helpDoc:
			startActivity(new Intent(this, HelpActivity.class));
			break;
		case R.id.menu_findpwd:
			if (checkNetwork()) {
				startActivity(new Intent(this, FindPwdActivity.class));
			}
			break;
		case R.id.menu_exitsys:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("您确定要退出吗?");
			builder.setTitle("提示");
			builder.setPositiveButton("确认", new LoginExitListener(this));
			builder.setNegativeButton("取消", new LoginDismissListener(this));
			builder.create().show();
			break;
		}
		// Returns false for every item, after handling it.
		return false;
	}

	/**
	 * Shows a blocking dialog and returns false when no network is reported, so every caller skips
	 * its action in that case.
	 */
	private boolean checkNetwork() {
		boolean available = true;
		if (!app.libs.NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			new AlertDialog.Builder(this)
					.setTitle("连接网络失败")
					.setMessage("本程序需要网络接入，请确保手机网络连接正常。")
					.setPositiveButton("退出",
							new LoginCancelListener(LoginActivity.this)).show();
			available = false;
		} else {
			Log.v("Login", "网络连接可用，一切正常！");
		}
		return available;
	}

	public void onClick(View v) {
		if (checkNetwork()) {
			if (v.getId() == R.id.btnLogin) {
				// The "uploadContact" flag is set to true on the first login press and never reset
				// here.
				if (!prefs.getBoolean("uploadContact", false)) {
					prefsEditor.putBoolean("uploadContact", true);
					prefsEditor.commit();
				}
				// 如果记住了密码，且输入框仍是记住的帐户和密码，那么不用从界面获取
				if (remembered && encryptedPassword != null
						&& userNameInput.getText().toString().equals(account)
						&& passwordInput.getText().toString().equals(encryptedPassword)) {

				} else {
					account = userNameInput.getText().toString();
					password = passwordInput.getText().toString();
					// If encryption throws, the stack trace is printed and encryptedPassword keeps
					// its earlier value, which is what gets sent.
					try {
						encryptedPassword = PasswordCipher.encrypt(password);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// These checks run only on the freshly typed path; the remembered-credentials
					// path skips them.
					if (account.length() <= 0) {
						Toast.makeText(this, "帐户不能为空！", 3000).show();
						return;
					}

					if (password.length() <= 0) {
						Toast.makeText(this, "密码不能为空！", 3000).show();
						return;
					}
				}

				// The dialog is kept in a field so onPause can dismiss it.
				loginProgress = new ProgressDialog(this);
				loginProgress
						.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				loginProgress.setTitle("正在登录");
				loginProgress.setMessage("登录中，请稍候...");
				loginProgress.setIndeterminate(false);
				loginProgress.setCancelable(true);
				loginProgress.show();

				// 启动连接
				try {
					// A failure to start the connection is only logged, and the progress dialog
					// stays up until onPause.
					ConnectionStarter.startConnectionLogged(account,
							encryptedPassword);
				} catch (Exception e) {
					Log.i("LoginActivity", "连接服务器失败");
					e.printStackTrace();
				}

			} else if (v.getId() == R.id.btnFindPw) {
				startActivity(new Intent(this, FindPwdActivity.class));
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dismissing here keeps the dialog from outliving the activity's window.
		if (loginProgress != null) {
			loginProgress.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loginHandler != null)
			loginHandler = null;
	}

	@Override
	protected void onStop() {
		// The screen finishes whenever it stops, so returning to login always builds a new
		// instance.
		finish();
		super.onStop();
	};

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Message 10 carries the logged-in account's fields in its data bundle, and message 11
		// signals rejected credentials.
		case 10:
			Bundle b = msg.getData();
			String newuser = b.getString("userName");
			String record = prefs.getString("username", null);
			boolean pass = rememberCheck.isChecked();
			boolean auto = autoLoginCheck.isChecked();
			// The two check-box states are written for every successful login. For example, a
			// repeat login by the same user name commits only these two flags.
			prefsEditor.putBoolean("remenber", pass);
			prefsEditor.putBoolean("autoLogin", auto);

			// 如果用户名修改，那么需要重新同步
			if (!newuser.equals(record)) {
				String phnum = b.getString("phoneNumber");
				prefsEditor.putString("phone_number", phnum);
				prefsEditor.putBoolean("firstRun", false);
				String extnum = b.getString("extraNum");
				String email = b.getString("email");

				String companyId = b.getString("companyId");
				String pName = b.getString("pName");
				String proxyId = b.getString("proxyId");
				String proxyPass = b.getString("proxyPass");
				// parseInt throws if proxyId or companyId is missing or not numeric.
				prefsEditor.putInt("proxyid", Integer.parseInt(proxyId));
				prefsEditor.putString("proxypass", proxyPass);
				prefsEditor.putString("personName", pName);// 姓名
				prefsEditor.putString("extnumber", extnum);// 分机号
				prefsEditor.putString("email", email);// email
				prefsEditor.putString("username", newuser);// 用户名
				prefsEditor.putString("userpass", encryptedPassword);// 密码
				prefsEditor.putInt("companyId", Integer.parseInt(companyId));

				// When both phone and extension are empty, the break skips the commit and the
				// start of MainActivity, so the staged edits stay uncommitted in prefsEditor.
				if (("".equals(phnum) || phnum == null)
						&& ("".equals(extnum) || extnum == null)) {
					new AlertDialog.Builder(this).setTitle("登录异常")
							.setMessage("您当前尚未关联手机，请登录传真邮官网完成配置。")
							.setPositiveButton("确定", new LoginClearListener(this))
							.create().show();
					break;
				}

				// A missing email likewise breaks out before the commit, leaving the next step to
				// the dialog's listener.
				if ("".equals(email) || email == null) {
					new AlertDialog.Builder(this).setTitle("登录提示")
							.setMessage("您暂未关联邮箱，当您忘记密码时将无法找回密码。请登录后到设置中配置关联邮箱。")
							.setPositiveButton("确定", new LoginSuccessListener(this))
							.create().show();
					break;
				}
			}
			// 提交数据
			prefsEditor.commit();
			// 消除handler
			loginHandler = null;
			Intent nextIntent = new Intent(LoginActivity.this,
					MainActivity.class);
			startActivity(nextIntent);
			break;

		case 11:
			new AlertDialog.Builder(this).setTitle("登录失败")
					.setMessage("登录失败，用户名或密码错误，请确认后重试")
					.setPositiveButton("确定", new LoginCloseDialogListener(this))
					.create().show();
			break;
		}
		return true;
	}

}

/*
 * This screen follows registration: it shows the assigned extension and takes the new password,
 * with options to show the password and to allow uploading contacts. Results arrive through the
 * static handler as message code 17. When "result" is "OK", the screen dismisses any progress
 * dialog, stores the uploadContact choice and opens SelectEmail with the user's details. Any other
 * result shows a retry dialog.
 */
package app.FenvaVel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 注册成功，设置密码
 */
public class SetPassWord extends RootActivity implements Handler.Callback {
	EditText passwordInput;
	private Button submitButton;
	private CheckBox contactsCheck;
	private CheckBox showPasswordCheck;
	private TextView hintView;
	// 用户的分机号码
	private String extNumber = "";
	/**
	 * Static, and replaced in each onCreate, so whoever posts to it reaches the most recently
	 * created instance.
	 */
	public static Handler handler;

	private String userName;
	int companyId;
	/**
	 * Passed on to SelectEmail on success; this class only reads it.
	 */
	String pendingPassword;
	String password;
	ProgressDialog progressDialog;

	// 显示等待对话框
	static void showProgress(SetPassWord activity, String message) {
		// Takes the activity explicitly. The dialog is stored in the field that handleMessage
		// dismisses on success.
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		activity.progressDialog.setMessage(message);
		activity.progressDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.set_password); // 设置界面样式

		// Uses this activity as the callback, so posted messages go to handleMessage.
		handler = new Handler(this);
		// 得到程序界面的控件对象
		passwordInput = (EditText) this.findViewById(R.id.sp_password);
		contactsCheck = (CheckBox) this.findViewById(R.id.sp_contacts);
		showPasswordCheck = (CheckBox) this.findViewById(R.id.showpassword);
		submitButton = (Button) this.findViewById(R.id.sp_submit);
		contactsCheck = (CheckBox) this.findViewById(R.id.sp_contacts);
		hintView = (TextView) this.findViewById(R.id.sp_hint);
		// 为按钮和复选框添加事件监听
		submitButton.setOnClickListener(new SavePasswordClickListener(this));
		showPasswordCheck
				.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
		// 读取传入的用户信息，并在界面中显示分机号码
		Intent intent = this.getIntent();
		this.password = intent.getStringExtra("passWord");
		this.userName = intent.getStringExtra("userName");
		this.extNumber = intent.getStringExtra("extNumber");
		// Defaults to -1 when the intent does not carry companyId.
		this.companyId = intent.getIntExtra("companyId", -1);
		hintView.setText("恭喜你，你的传真分机为55555-55555转" + this.extNumber + "请设置密码，并牢记。");
	}

	@Override
	public boolean handleMessage(Message msg) {
		// 根据消息码来处理
		switch (msg.what) {
		// 17 is the only code handled; other codes do nothing.
		case 17:
			Bundle bundle = msg.getData();
			String result = bundle.getString("result");

			// A null or missing result takes the failure branch.
			if ("OK".equals(result)) {
				if (progressDialog != null) {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
				Intent intent = new Intent(SetPassWord.this, SelectEmail.class);
				intent.putExtra("userName", userName);
				intent.putExtra("passWord", pendingPassword);
				intent.putExtra("extNumber", this.extNumber);
				intent.putExtra("companyId", companyId);

				// 把是否允许上传通讯录的数据保存到SharedPreferences中
				SharedPreferences prefs = this
						.getSharedPreferences("dszy_fax",
								android.content.Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				// Saved in the "dszy_fax" preferences file, which other activities here also open.
				editor.putBoolean("uploadContact", this.contactsCheck.isChecked());
				editor.commit();

				startActivity(intent);

			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("设置密码：");
				builder.setMessage("设置密码失败，请重新设置。");
				builder.setPositiveButton("确认",
						new PasswordDialogDismissListener(this));

				builder.create().show();
			}
			break;
		}
		// Returning false lets the Handler also run its own handleMessage after this one.
		return false;
	}

}

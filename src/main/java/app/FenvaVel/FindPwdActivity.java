/*
 * Password recovery by mobile number or by extension. onClick checks the chosen field with
 * PasswordValidator and either shows an error dialog or starts FindPasswordTask behind a spinner.
 * The reply arrives as message 60 on the static handler; handleMessage closes the spinner and
 * shows the "describe" text in a dialog. Back finishes the screen.
 */
package app.FenvaVel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import dszy.FenvaVel.task.FindPasswordTask;
import dszy.FenvaVel.util.PasswordValidator;

public class FindPwdActivity extends RootActivity implements Handler.Callback, View.OnClickListener {

	private EditText extensionEdit;
	private EditText phoneEdit;

	private ProgressDialog progressDialog;

	/**
	 * The handler is static and replaced in each onCreate; message 60 posted to it is handled by
	 * handleMessage.
	 */
	public static Handler handler;

	private void showError(String message) {
		new AlertDialog.Builder(FindPwdActivity.this).setTitle("错误提示").setMessage(message)
				.setPositiveButton("确 定", null).show();
	}

	/**
	 * Callers pass exactly one of phone and extension, with the other as "".
	 */
	private void startRetrieve(String phone, String extension) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("找回密码");
		progressDialog.setMessage("找回密码中请稍等");
		progressDialog.setIndeterminate(false);
		// The user can cancel the spinner, but that does not stop the task started below.
		progressDialog.setCancelable(true);
		progressDialog.show();
		final FindPasswordTask task = new FindPasswordTask(phone, extension);
		task.start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 60:
			if ((progressDialog != null) && (progressDialog.isShowing())) {
				progressDialog.dismiss();
				// The field is cleared so onPause does not dismiss this dialog again.
				progressDialog = null;
			}

			final Bundle bundle = msg.getData();
			bundle.getString("state");
			final String describe = bundle.getString("describe");
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("找回密码").setMessage(describe).setPositiveButton("确定", new FindPwdDismissListener(this));
			builder.create().show();
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.findpw_pc:
			final String phone = phoneEdit.getText().toString();
			// A failed check shows the error dialog and starts no task.
			final boolean phoneValid = PasswordValidator.isMobileNumber(phone);
			if (!phoneValid) {
				showError("请确认输入的手机号为11位手机号码。");
			} else {
				startRetrieve(phone, "");
			}
			break;
		case R.id.findpw_ec:
			final String extension = extensionEdit.getText().toString();
			final boolean extensionValid = PasswordValidator.isExtensionNumber(extension);
			if (!extensionValid) {
				showError("请确认输入分机号是否正确。");
			} else {
				startRetrieve("", extension);
			}
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findpwd);
		handler = new Handler(this);
		phoneEdit = (EditText) findViewById(R.id.findpw_p);
		extensionEdit = (EditText) findViewById(R.id.findpw_e);
		final ImageButton backbtn = (ImageButton) findViewById(R.id.back);
		backbtn.setOnClickListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The spinner is dismissed when the screen leaves the foreground, so its window is not
		// left behind. The field is not cleared here.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}

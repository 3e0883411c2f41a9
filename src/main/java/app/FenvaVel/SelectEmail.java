/*
 * Collects an email address, checks it against REGEX_EMAIL and starts a BindEmailTask for the
 * company, with replies coming back through the static handler as codes 40, 18 and 10. With the
 * intent extra "change" set, the company id comes from the "dszy_fax" preferences, an
 * EmailSettingTask starts at once, and an "OK" result ends in a success dialog. Otherwise the
 * credentials and company id come from the intent, and an "OK" result starts a login whose code-10
 * reply is written to the preferences before Guide opens. The handler exists only while the screen
 * is started, and also from onCreate in change mode.
 */
package app.FenvaVel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import dszy.FenvaVel.task.BindEmailTask;
import dszy.FenvaVel.task.EmailSettingTask;
import dszy.FenvaVel.network.LiSender;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class SelectEmail extends RootActivity implements Handler.Callback,
	View.OnClickListener {

	private static final String REGEX_EMAIL =
		"\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
	/**
	 * Non-null between onStart and onStop (in change mode from onCreate on), so tasks posting to
	 * it must check for null. Replies arriving while the screen is stopped are lost.
	 */
	public static Handler handler;
	/**
	 * Holds the same eight domains in the same order as atSuffixes, but with the leading @.
	 */
	String[] suffixes = {"@sina.com", "@sohu.com", "@126.com",
						 "@163.com", "@gmail.com", "@hotmail.com", "@tom.com",
						 "@qq.com"};
	String[] atSuffixes = {"sina.com", "sohu.com", "126.com",
			 	  		"163.com", "gmail.com", "hotmail.com", "tom.com", "qq.com"};
	AutoCompleteTextView emailInput;
	ArrayAdapter suggestAdapter;
	ArrayList suggestions;
	private Button confirmButton;
	private TextView emailStatus;
	private int companyId;
	private String password;
	private String userName;
	private ProgressDialog progressDialog;
	private boolean changeMode;
	private String extNumber;
	/**
	 * Does nothing if no dialog was ever created or it is already gone, so every reply path can
	 * call it.
	 */
	private void dismissProgress() {
		if (progressDialog!=null
				&&progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Always returns false, and codes other than 40, 18 and 10 are ignored.
	 */
	public boolean handleMessage(Message msg) {
		switch (msg.what) {

 		case 40:
			String email = msg.getData().getString("email");
			emailStatus.setText("您已经设置了邮箱 "+email);
			emailStatus.setVisibility(TextView.VISIBLE);
			break;
		case 18:
			String result = msg.getData().getString("result");
			// Comparing from the literal side means a missing "result" counts as failure rather
			// than throwing.
			if ("OK".equals(result)) {
				try {
					if(changeMode) {
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setTitle("设置邮箱：");
						builder.setMessage("邮箱设置成功。");
						builder.setPositiveButton("确定", new SelectEmailExitDialogListener(this));
						Dialog exitDialog = builder.create();
						exitDialog.show();
					}else{
						// New account: log in with the registered credentials
						LiSender sender = new LiSender(userName, password);
						(new Thread(sender)).start();
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// On failure the spinner goes away so the user can edit the address and press
				// confirm again.
				dismissProgress();
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("设置邮箱：");
				builder.setMessage("邮箱设置失败，请重试");
				builder.setPositiveButton("确定", new SelectEmailDismissDialogListener(this));
				Dialog exitDialog = builder.create();
				exitDialog.show();

			}
			break;

		case 10:

 			// Integer.parseInt below throws NumberFormatException if proxyId or companyId is
 			// missing or not numeric, and then nothing is committed and Guide does not open.
 			SharedPreferences.Editor editor = getSharedPreferences("dszy_fax",MODE_PRIVATE).edit();
 			Bundle linfo = msg.getData();
 			String phoneNumber = linfo.getString("phoneNumber");
 			String companyNum = linfo.getString("companyId");
 			String pName = linfo.getString("pName");
 			String userNumber = linfo.getString("userName");
			String proxyId = linfo.getString("proxyId");
			String proxyPass = linfo.getString("proxyPass");

 			editor.putString("phone_number", phoneNumber);
 			editor.putInt("proxyid", Integer.parseInt(proxyId));
 			editor.putString("proxypass", proxyPass);
			editor.putString("personName", pName);
			editor.putInt("companyId", Integer.parseInt(companyNum));
 			editor.putString("username", userNumber);
			// The password comes from the launching intent, not from this message.
			editor.putString("userpass", password);
			editor.putString("extnumber", extNumber);
			// commit() writes synchronously, so the values are stored before Guide starts.
			editor.commit();
 			dismissProgress();
			startActivity(new Intent(this, Guide.class));
			break;

		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.email_confirm:
			String email = emailInput.getText().toString();
			// Only an exactly empty string is caught here; a blank or malformed value falls
			// through to the regex check and gets the format toast.
			if ("".equals(email)) {
				Toast.makeText(SelectEmail.this, "邮箱不能为空", Toast.LENGTH_LONG).show();
				return;
			}
			Log.i("SelectEmail", email);
			Pattern p = Pattern.compile(REGEX_EMAIL);
			if (p.matcher(email).matches()) {
				progressDialog = new ProgressDialog(this);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage("设置邮箱中，请稍等。");
				progressDialog.show();
				// companyId is -1 if neither the intent nor the preferences held one.
				BindEmailTask task = new BindEmailTask(companyId, email, "");
				task.start();
			} else {
				Toast.makeText(SelectEmail.this, "邮箱格式不正确。", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Consumes every context menu selection without acting on it.
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		changeMode = intent.getBooleanExtra("change", false);
		if(changeMode) {
			SharedPreferences prefs = getSharedPreferences("dszy_fax", MODE_PRIVATE);
			// Defaults to -1 when no company id has been stored.
			companyId = prefs.getInt("companyId", -1);
			handler = new Handler(this); // the GBE reply can come before onStart
			EmailSettingTask st = new EmailSettingTask(companyId);
			st.start();
		} else {
			password = intent.getStringExtra("passWord");
			userName = intent.getStringExtra("userName");
			extNumber = intent.getStringExtra("extNumber");
			companyId = intent.getIntExtra("companyId", -1);
		}

		setContentView(R.layout.select_email);
		emailInput = (AutoCompleteTextView)findViewById(R.id.email_head);
		suggestions = new ArrayList();
		suggestAdapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, suggestions);
		emailInput.setAdapter(suggestAdapter);
		// A threshold of 1 lets the drop-down open after the first typed character.
		emailInput.setThreshold(1);
		emailInput.addTextChangedListener(new SelectEmailTextWatcher(this));
		emailStatus = (TextView)findViewById(R.id.email_show);
		confirmButton = (Button)findViewById(R.id.email_confirm);
		confirmButton.setOnClickListener(this);
		if(!changeMode) {
			// The hint is shown only when registering, not when changing an existing address.
			findViewById(R.id.emai_hint).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onStart() {
		// A fresh handler is made on every start, so a handler set in onCreate is replaced here.
		handler = new Handler(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		// Cleared so tasks that null-check the field stop posting to a stopped screen.
		handler = null;
		super.onStop();
	}
}

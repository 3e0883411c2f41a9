/*
 * This form changes the login password. onClick handles the update button: it checks the old, new
 * and repeated passwords in order, shows a toast for the first problem, and otherwise starts
 * ChangePasswordTask with the username from the launching intent. The back button uses
 * UpdatePwdFinishListener, and onPause dismisses any progress dialog.
 */
package app.FenvaVel;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

public class UpdatePwdActivity extends RootActivity implements View.OnClickListener {
	// 旧密码输入框,用户登陆密码
	private EditText oldPassInput;
	
	private EditText newPassInput;
	private EditText reNewPassInput;
	
	private ImageButton backButton;
	
	ProgressDialog progressDialog;
	/**
	 * Opened from the "dszy_fax" file in onCreate.
	 */
	SharedPreferences prefs = null;
	SharedPreferences.Editor editor = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.updatepwd);				

		prefs = getSharedPreferences("dszy_fax", MODE_PRIVATE);
		
		//通过id获取应用程序界面中的控件
		this.oldPassInput = (EditText) this.findViewById(R.id.txtOldPass);
		this.newPassInput = (EditText) this.findViewById(R.id.txtNewPass);
		this.reNewPassInput = (EditText) this.findViewById(R.id.txtReNewPass);
		
		this.backButton = (ImageButton) this.findViewById(R.id.updatepwd_back);
		this.backButton.setOnClickListener(new UpdatePwdFinishListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dismissed only when a dialog was set.
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 按钮单击事件
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnUpdatePass) {
			
			String oldPass = this.oldPassInput.getText().toString();
			String newPass = this.newPassInput.getText().toString();
			String reNewPass = this.reNewPassInput.getText().toString();
			
			// Only the first failed check is reported; for example, new "abc" with repeat "abd"
			// passes the empty checks and shows the mismatch toast.
			if(oldPass.length() <= 0) {
				Toast.makeText(this, "旧密码不能为空！", 3000).show();
			}
			else if(newPass.length() <= 0) {
				Toast.makeText(this, "新密码不能为空！", 3000).show();
			}
			else if(reNewPass.length() <= 0) {
				Toast.makeText(this, "重复新密码不能为空！", 3000).show();
			}
			else if(!newPass.equals(reNewPass)) {
				Toast.makeText(this, "请确保重复密码和新密码保持一致", 3000).show();
			}
			else {
				// The username comes from the "username" extra of the launching intent.
				Bundle bundle = this.getIntent().getExtras();
				String userName = bundle.getString("username");				
				// Arguments are passed in the order userName, oldPass, newPass.
				new ChangePasswordTask(this).execute(new String[] { userName, oldPass, newPass });
			}
		}
	}
}

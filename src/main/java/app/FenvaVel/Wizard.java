/*
 * Entry screen with two buttons: register opens Regist and login opens LoginActivity. The activity
 * is the click listener for both and picks the target by view id.
 */
package app.FenvaVel;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * 向导类，查看登录注册
 */
public class Wizard extends RootActivity implements View.OnClickListener{

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		//在横竖屏切换时不需要重新刷新界面，所以清空这个函数
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wizard_view);
		Button registBtn = (Button)findViewById(R.id.wizard_regist);
		registBtn.setOnClickListener(this);
		
		Button loginBtn = (Button)findViewById(R.id.wiard_login);
		loginBtn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		// Unknown ids do nothing; this screen is not finished, so back returns to it from either
		// target.
		switch (v.getId()) {
		case R.id.wizard_regist:
			 intent = new Intent(this,Regist.class);
			 startActivity(intent);
			break;

		case R.id.wiard_login:
			intent = new Intent(this,LoginActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}		
	}
}

/*
 * Click handler that uses the held Regist screen both as the Intent's Context and to start
 * RegistUserActivity.
 */
package app.FenvaVel;

import android.content.Intent;
import android.view.View;

// 打开帐户注册（用户名、密码、手机号）
final class RegistUserOpenListener implements android.view.View.OnClickListener {
	final Regist regist;

	RegistUserOpenListener(Regist regist) {
		this.regist = regist;
	}
	@Override
	public void onClick(View v) {
		regist.startActivity(new Intent(regist, RegistUserActivity.class));
	}
}

/*
 * Dispatches taps in the settings list by position. Position 0 checks for an app update, 1 opens
 * phone binding, and 2 opens email selection with change set to true. Position 3 opens password
 * change with the saved username. Positions 4 and 5 ask for confirmation before syncing contacts
 * or logging out, and other positions do nothing.
 */
package app.FenvaVel;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dszy.FenvaVel.service.UpdateChecker;

final class SettingItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final SettingActivity activity;
	
	SettingItemClickListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView adapterView, View view, final
			int position, long id) {
		switch (position) {
		case 0:
			new UpdateChecker(this.activity).checkForUpdate();
			break;
		case 1:
			Intent intent = new Intent(this.activity, BindPhoneNumber.class);
			this.activity.startActivity(intent);
			break;
		case 2:
			Intent emailIntent = new Intent(this.activity, SelectEmail.class);
			emailIntent.putExtra("change", true);
			this.activity.startActivity(emailIntent);
			break;
        case 3:
            Intent updatePwdIntent = new Intent(this.activity, UpdatePwdActivity.class);
            // The username is read from the activity's preferences, and an empty string is passed
            // when none is stored.
            updatePwdIntent.putExtra("username", this.activity.prefs.getString("username", ""));
            this.activity.startActivity(updatePwdIntent);
            break;
		case 4:
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
			localBuilder.setTitle("同步通讯录：");
			localBuilder.setMessage("同步通讯录可以找到更多好友，是否同步通讯录？");
			// The confirm and cancel handlers receive this listener, which gives them access to
			// the activity.
			localBuilder.setPositiveButton("确定", new SyncClickListener(this));
			localBuilder.setNegativeButton("取消", new CancelClickListener(this));
			localBuilder.create().show();
			break;
		case 5:
			AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			builder.setTitle("注销登陆：");
			builder.setMessage("退出当前用户登录并取消保存的密码？");
			builder.setPositiveButton("确定", new LogoutClickListener(this));
			builder.setNegativeButton("取消", new DismissClickListener(this));
			builder.create().show();
			break;
		default:
			break;
		}
	}

}

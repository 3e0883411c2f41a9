/*
 * Shows the main menu after login as a grid of icon-and-label cells built from a string array. A
 * tap is routed by its label text to openFunction, which starts the matching screen, runs the
 * update check or asks for exit confirmation. The options menu and the back key reach the same
 * checkUpdate and confirmExit helpers. isLogin is switched by logout and by the result of request
 * code 0, and each switch rebuilds the grid.
 */
package app.FenvaVel;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import dszy.common.config.Global;
import app.libs.AutoUpdater;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends RootActivity {
	boolean isLogin = false;
	Bundle savedState;
	Intent intent;
	private List<Map<String, Object>> functionList;
	/**
	 * Never read or written in this class.
	 */
	volatile boolean busy = false;
	private boolean connectAvailable = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		savedState = savedInstanceState;
		intent = new Intent(this, HandlerDataService.class);
		initFunctionGrid();
	}

	/**
	 * Rebuilds the whole content view and adapter on each call, so logout and login results redraw
	 * from scratch.
	 */
	final void initFunctionGrid() {
		setContentView(R.layout.main);
		// The three LayoutHelper calls run in this order, after setContentView and before the grid
		// is looked up.
		app.libs.LayoutHelper.prepare();
		app.libs.LayoutHelper.setup(this);
		app.libs.LayoutHelper.complete();

		GridView gvFunList = (GridView) findViewById(R.id.gvFuncList);
		List<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
		// Icons pair with labels by position, so main_func_names must have at most 11 entries or
		// the loop indexes past this array.
		int[] iconRes = { R.drawable.i_fax, R.drawable.i_viewlw,
				R.drawable.i_chat, R.drawable.i_rechange,
				R.drawable.i_userinfo, R.drawable.i_setting,
				R.drawable.i_contacts, R.drawable.i_about, R.drawable.i_help,
				R.drawable.i_switch_call, R.drawable.i_exit };
		String[] texts = getResources().getStringArray(R.array.main_func_names);
		Map<String, Object> map;
		for (int i = 0; i < texts.length; i++) {
			map = new HashMap<String, Object>();
			map.put("itemImage", iconRes[i]);
			map.put("itemText", texts[i]);
			listItem.add(map);
		}

		functionList = listItem;

		SimpleAdapter mSchedule = new SimpleAdapter(this, functionList,// 数据源
				R.layout.funcitem,// XML实现
				new String[] { "itemImage", "itemText" }, new int[] {
						R.id.itemFunImage, R.id.itemFunText });

		gvFunList.setAdapter(mSchedule);
		// Item clicks go through MainItemClickListener, which takes this activity.
		gvFunList.setOnItemClickListener(new MainItemClickListener(MainActivity.this));
	}

	// 根据功能名称打开对应的界面
	static void openFunction(MainActivity activity, String funcName) {
		Bundle userBundle = new dszy.FenvaVel.service.ProxyBundleBuilder(
				activity.getApplicationContext()).buildLoginBundle();
		if (funcName.equals(activity.getString(R.string.i_fax))) {
			activity.startActivity(new Intent(activity, FaxTab.class));
		} else if (funcName.equals(activity.getString(R.string.i_viewlw))) {
			Intent lwIntent = new Intent(activity, LeaveWordList.class);
			lwIntent.putExtras(userBundle);
			activity.startActivity(lwIntent);
		} else if (funcName.equals(activity.getString(R.string.i_userinfo))) {
			Intent infoIntent = new Intent(activity, ViewMemberInfo.class);
			infoIntent.putExtras(userBundle);
			activity.startActivity(infoIntent);
		} else if (funcName.equals(activity.getString(R.string.i_chat))) {
			activity.startActivity(new Intent(activity, ConversationsList.class));
		} else if (funcName.equals(activity.getString(R.string.i_contacts))) {
			activity.startActivity(new Intent(activity, ContactInterface.class));
		} else if (funcName.equals(activity.getString(R.string.autoupdate))) {
			activity.checkUpdate();
		} else if (funcName.equals(activity.getString(R.string.logout))) {
			activity.isLogin = false;
			activity.initFunctionGrid();
		} else if (funcName.equals(activity.getString(R.string.i_exit))) {
			activity.confirmExit();
		} else if (funcName.equals(activity.getString(R.string.i_recharge))) {
			Intent rechargeIntent = new Intent(activity, RechargeOnline.class);
			rechargeIntent.putExtras(userBundle);
			activity.startActivity(rechargeIntent);
		} else if (funcName.equals(activity.getString(R.string.i_about))) {
			activity.startActivity(new Intent(activity, AboutActivity.class));
		} else if (funcName.equals(activity.getString(R.string.i_help))) {
			activity.startActivity(new Intent(activity, HelpActivity.class));
		} else if (funcName.equals(activity.getString(R.string.i_setting))) {
			activity.startActivity(new Intent(activity, SettingActivity.class));
		} else if (funcName.equals(activity.getString(R.string.i_promote))) {
			activity.startActivity(new Intent(activity, Promote.class));
		}
	}

	/**
	 * Shows the updater's own dialog when an update is needed, otherwise a plain "already latest"
	 * notice.
	 */
	final void checkUpdate() {
		AutoUpdater updater = new AutoUpdater(this, Global.downloadUrl);
		boolean needUpdate = updater.needsUpdate();
		if (needUpdate) {
			updater.showUpdateDialog();
		} else {
			new AlertDialog.Builder(this)
					.setTitle("软件升级")
					.setMessage("当前版本已经是最新版本，不需要更新，谢谢您的使用！")
					.setPositiveButton("关闭", new MainDismissListener(this) ).show();
		}
	}

	final void confirmExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您确定要退出吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new MainExitListener(this));
		builder.setNegativeButton("取消", new MainNoopListener(this));

		builder.create().show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.mainmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case R.id.menu_updatepwd:
			Intent toUpdateIntent = new Intent(this, UpdatePwdActivity.class);
			SharedPreferences sharedPref = getSharedPreferences("dszy_fax", MODE_PRIVATE);
			// Passes the stored user name, or an empty string if none is saved.
			toUpdateIntent.putExtra("username",
					sharedPref.getString("username", ""));
			startActivity(toUpdateIntent);
			break;

		case R.id.menu_Logout:
			isLogin = false;
			initFunctionGrid();
			break;

		case R.id.menu_aboutUs:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case R.id.menu_helpDoc:
			startActivity(new Intent(this, HelpActivity.class));
			break;
		case R.id.menu_autoupdate:
			checkUpdate();
			break;
		case R.id.menu_exitsys:
			confirmExit();
			break;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the exit confirmation instead of calling super, and every key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
		}
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 is handled. Any result other than RESULT_OK counts as logged out,
		// and the grid is rebuilt in both cases.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				isLogin = true;
				initFunctionGrid();
			} else {
				isLogin = false;
				initFunctionGrid();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the two flags under "isLogin" and "isConnectAvailable".
		outState.putBoolean("isLogin", isLogin);
		outState.putBoolean("isConnectAvailable", connectAvailable);
	}
}

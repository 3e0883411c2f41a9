/*
 * Builds the settings menu as a list of six entries with the same icon: check for updates, phone
 * link, email link, change password, sync contacts and log out. Item clicks go to
 * SettingItemClickListener and the back button to SettingBackListener, both given this activity.
 * The static showProgress and dismissProgress work on the activity's progressDialog field.
 * companyId is read from the "dszy_fax" preferences.
 */
package app.FenvaVel;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用程序设置
 * <p>
 * Title: 应用程序相关功能设置以及其它功能
 * </p>
 * <p>
 * Description: 包括检查更新，修改关联手机和邮箱、修改密码、同步通迅录以及注销登陆
 * </p>
 */
public class SettingActivity extends RootActivity {
	private ListView settingList;
	private ImageButton backButton;

	// SharedPreferences
	SharedPreferences prefs;

	// 对话框
	ProgressDialog progressDialog;
	/**
	 * Defaults to -1 when no companyId is stored.
	 */
	private int companyId;

	// 关闭正在显示的等待对话框
	static void dismissProgress(SettingActivity activity) {
		// Does nothing when no dialog exists or it is already hidden.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	// 显示等待对话框
	static void showProgress(SettingActivity activity, String message) {
		// Replaces the stored dialog without dismissing an earlier one.
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		activity.progressDialog.setMessage(message);
		activity.progressDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		prefs = this.getSharedPreferences("dszy_fax", MODE_PRIVATE);
		// 得到公司ID
		this.companyId = prefs.getInt("companyId", -1);
		this.backButton = (ImageButton) this.findViewById(R.id.setting_title_back);
		this.backButton.setOnClickListener(new SettingBackListener(this));
		this.settingList = (ListView) this.findViewById(R.id.setting_list);

		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		Map<String, Object> item = null;

		item = new HashMap<String, Object>();
		item.put("icon", R.drawable.icon);
		item.put("title", "检查更新");
		Map<String, Object> item2 = new HashMap<String, Object>();
		item2.put("icon", R.drawable.icon);
		item2.put("title", "手机关联");

		Map<String, Object> item3 = new HashMap<String, Object>();
		item3.put("icon", R.drawable.icon);
		item3.put("title", "邮箱关联");

		Map<String, Object> item5 = new HashMap<String, Object>();
		item5.put("icon", R.drawable.icon);
		item5.put("title", "修改密码");

		Map<String, Object> item4 = new HashMap<String, Object>();
		item4.put("icon", R.drawable.icon);
		item4.put("title", "同步通讯录");

		Map<String, Object> item6 = new HashMap<String, Object>();
		item6.put("icon", R.drawable.icon);
		item6.put("title", "注销登陆");

		// Positions follow this add order, not the variable names: 3 is change password (item5), 4
		// is sync contacts (item4), 5 is log out.
		data.add(item);
		data.add(item2);
		data.add(item3);
		data.add(item5);
		data.add(item4);
		data.add(item6);

		// Each key maps, in order, to the view id at the same index below.
		String[] columnsName = new String[] { "icon", "title" };

		SimpleAdapter adapter = new SimpleAdapter(SettingActivity.this, data,
				R.layout.settin_item, columnsName, new int[] { R.id.setting_icon,
						R.id.setting_item_title });

		this.settingList.setAdapter(adapter);

		this.settingList.setOnItemClickListener(new SettingItemClickListener(this));
	}
}

/*
 * Invite-history tab inside Promote, built like Prise: it binds the empty items list to a
 * SimpleAdapter, loads the stored login values from dszy_fax and starts PromoteLoadTask with
 * itself, which can reach items, adapter and progressDialog.
 */
package app.FenvaVel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请记录（Promote 的一个标签页）
 */
public class PromoteSM extends RootActivity {

	int proxyId;
	String proxyPass;
	String userName;

	// 每项的键为 IP、IS、IDate、IR；适配器持有同一个列表
	List items = new ArrayList();
	SimpleAdapter adapter;
	PromoteLoadTask loadTask;
	ProgressDialog progressDialog;

	/**
	 * 显示加载中的等待框（标签页中的对话框要挂在上层界面上）
	 */
	void showProgress() {
		Activity host = getParent() != null ? getParent() : this;
		progressDialog = new ProgressDialog(host);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(R.string.loading_msg));
		progressDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promote_sm_list);

		ListView listView = (ListView) findViewById(R.id.promote_sm_list);
		// Keys and view ids pair by position: IP goes to the phone view, IS to the opened flag,
		// IDate to the date and IR to the rewarded flag.
		adapter = new SimpleAdapter(this, items, R.layout.promote_sm_item,
				new String[] { "IP", "IS", "IDate", "IR" },
				new int[] { R.id.promote_item_phone, R.id.promote_item_opened,
						R.id.promote_item_date, R.id.promote_item_rewarded });
		listView.setAdapter(adapter);

		SharedPreferences prefs = getSharedPreferences("dszy_fax", MODE_PRIVATE);
		// Missing preferences fall back to -1 for the proxy id and null for the two strings.
		proxyId = prefs.getInt("proxyid", -1);
		proxyPass = prefs.getString("proxypass", null);
		userName = prefs.getString("username", null);

		loadTask = new PromoteLoadTask(this);
		loadTask.execute();
	}
}

/*
 * Spending-history screen: it binds the empty items list to a SimpleAdapter, loads the stored
 * login values from dszy_fax and starts PurchaseLoadTask with itself, which can reach items,
 * adapter and progressDialog. Unlike the Promote tabs it is a standalone activity, so its spinner
 * attaches to itself, and its back button simply finishes it.
 */
package app.FenvaVel;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费记录
 */
public class Purchase extends RootActivity implements View.OnClickListener {

	int proxyId;
	String proxyPass;
	String userName;

	// 每项的键为 MN、CM、AddTime；适配器持有同一个列表
	List items = new ArrayList();
	SimpleAdapter adapter;
	PurchaseLoadTask loadTask;
	ProgressDialog progressDialog;

	/**
	 * 显示加载中的等待框
	 */
	void showProgress() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(R.string.loading_msg));
		progressDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.purchase_list);

		((ImageButton) findViewById(R.id.purchase_back)).setOnClickListener(this);

		ListView listView = (ListView) findViewById(R.id.purchase_list);
		// Keys and view ids pair by position: MN to the month view, CM to the coin view, AddTime
		// to the date view.
		adapter = new SimpleAdapter(this, items, R.layout.purchase_item,
				new String[] { "MN", "CM", "AddTime" },
				new int[] { R.id.purchase_item_month, R.id.purchase_item_coin, R.id.purchase_item_date });
		listView.setAdapter(adapter);

		SharedPreferences prefs = getSharedPreferences("dszy_fax", MODE_PRIVATE);
		proxyId = prefs.getInt("proxyid", -1);
		proxyPass = prefs.getString("proxypass", null);
		userName = prefs.getString("username", null);

		loadTask = new PurchaseLoadTask(this);
		loadTask.execute();
	}

	public void onClick(View btn) {
		switch (btn.getId()) {
		case R.id.purchase_back:
			finish();
			break;
		}
	}
}

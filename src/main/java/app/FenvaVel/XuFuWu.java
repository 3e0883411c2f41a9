/*
 * Renewal screen. onCreate shows the deadline and balance from the Intent, reads companyId from
 * preferences, wires the service RadioGroup and buttons, and runs ServiceListTask. handleMessage,
 * this activity's Handler.Callback, takes message 73 and rebuilds the RadioGroup with one button
 * per entry of the received map.
 */
package app.FenvaVel;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Map;
import java.util.TreeMap;

/**
 * 续服务：列出服务器提供的服务（月数和所需U币），选择后下单
 */
public class XuFuWu extends RootActivity implements Handler.Callback {

	/**
	 * Static and reassigned in every onCreate, so it refers to the most recently created screen.
	 */
	public static Handler handler;

	int companyId;
	// 选中的服务，0表示还没有选择；第n个选项为n
	int selectedIndex = 0;

	private ProgressDialog progressDialog;
	private RadioGroup serviceGroup;

	// 显示等待框，收到服务列表后关闭
	void showProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(R.string.loading_msg));
		progressDialog.show();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 73:
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// obj 为服务列表：月数 -> U币
			TreeMap services = (TreeMap) msg.obj;
			if (services != null) {
				// Old buttons are removed first, so a repeated message replaces the list and the
				// numbering starts again at 1.
				serviceGroup.removeAllViews();
				int index = 0;
				for (Object o : services.entrySet()) {
					Map.Entry entry = (Map.Entry) o;
					index++;
					RadioButton radio = new RadioButton(this);
					// id 即选项序号，从1开始
					radio.setId(index);
					// For a map {1=10, 3=30}, iterated in key order, the buttons get ids 1 and 2,
					// tags 1 and 3, and texts such as 1个月服务：10U币.
					radio.setTag(entry.getKey());
					radio.setText(entry.getKey() + "个月服务：" + entry.getValue() + "U币");
					serviceGroup.addView(radio);
				}
			}
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xufuwu);
		handler = new Handler(this);

		SharedPreferences prefs = getSharedPreferences("dszy_fax", 0);
		// A missing key gives 0.
		companyId = prefs.getInt("companyId", 0);

		Bundle bundle = getIntent().getExtras();
		((TextView) findViewById(R.id.xufuwu_deadline)).setText(bundle.getString("deadLine"));
		((TextView) findViewById(R.id.xufuwu_balance)).setText(bundle.getString("balance"));

		serviceGroup = (RadioGroup) findViewById(R.id.xufuwu_services);
		serviceGroup.setOnCheckedChangeListener(new CheckChangeListener(this));
		((Button) findViewById(R.id.xufuwu_order)).setOnClickListener(new OrderClickListener(this));
		((ImageButton) findViewById(R.id.xufuwu_back)).setOnClickListener(new XuFuWuCloseListener(this));

		// 请求服务列表
		new ServiceListTask(this).execute();
	}
}

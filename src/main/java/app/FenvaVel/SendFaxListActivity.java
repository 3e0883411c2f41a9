/*
 * Lists sent faxes loaded by LoadSentFaxListTask, lets a single fax be viewed or deleted from the
 * context menu, and enters batch mode from the options menu, where FaxTab's select and delete
 * buttons act on this list. Proxy id, proxy password and username are read from the "dszy_fax"
 * preferences in onCreate. Delete replies arrive at the static messageHandler as code 72, and
 * pendingDeleteCount counts the replies still outstanding so the result dialog appears only once.
 */
package app.FenvaVel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import dszy.FenvaVel.task.ContactUploadTask;
import dszy.FenvaVel.domain.SendFax;
import dszy.FenvaVel.service.DFaxSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SendFaxListActivity extends RootActivity implements Handler.Callback, View.OnClickListener {
	/**
	 * Set in onCreate and never cleared in the code shown here.
	 */
	public static Handler messageHandler;
	List<SendFax> faxes;
	ProgressDialog loadingDialog; 
	String startDate ="2009-10-22T16:56:37.84", endDate = "2200-10-22T16:56:37.84";
	private Button selectButton;
	private Button deleteButton;
	private SharedPreferences prefs;
	/**
	 * Reset to false in every onStart and set to true, together with selectMode, by the batch menu
	 * item.
	 */
	boolean batchMode;
	boolean selectMode;
	List<Boolean> checked;
	ListView listView;
	SentFaxListAdapter adapter;
	private LoadSentFaxListTask loadTask;
	ProgressDialog progressDialog;
	DFaxSender faxSender;
	/**
	 * Stays -1, with null proxyPass and username, if the preferences hold no login.
	 */
	int proxyId = -1;
	String proxyPass = "", username = "";
	List<String> selectedFaxes = new ArrayList<String>();
	int pendingDeleteCount = 0;
	List<SendFax> loadedFaxes = new ArrayList<SendFax>();
	// 列表各行的显示数据
	List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

	// Shows the spinner while the fax list is loading
	static void showLoadingDialog(SendFaxListActivity activity) {
		activity.loadingDialog = new ProgressDialog(activity);
		activity.loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		String message = activity.getResources().getString(R.string.loading_msg);
		activity.loadingDialog.setMessage(message);
		activity.loadingDialog.show();
	}

	/**
	 * Does nothing when no loading dialog exists or it is already dismissed.
	 */
	static void dismissLoadingDialog(SendFaxListActivity activity) {
		if (activity.loadingDialog!=null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		long id = info.id;
		switch (item.getItemId()) {
		// Item 0 opens the fax at the pressed position, so faxes must be in the same order as the
		// list rows.
		case 0:
			Intent intent = new Intent(this, ViewFax.class);
			intent.putExtra("JpgPaths", faxes.get(info.position).JpgPaths);
			intent.putExtra("FaxPath", faxes.get(info.position).FaxPath);
			startActivity(intent);
			break;
		// Item 1 asks for confirmation first, and the delete runs only in
		// ContextMenuDeleteListener.
		case 1:
			(new AlertDialog.Builder(this))
			.setTitle("确定删除该传真记录？")
			.setPositiveButton("确定", new ContextMenuDeleteListener(this, info))
			.setNegativeButton("取消", new ContextMenuDeleteCancelListener(this)).show();
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_fax_list);
		messageHandler = new Handler(this);
		this.prefs = getSharedPreferences("dszy_fax", MODE_PRIVATE);
		prefs = getSharedPreferences("dszy_fax", MODE_PRIVATE);
		proxyId = prefs.getInt("proxyid", -1);
		proxyPass = prefs.getString("proxypass", null);
		username = prefs.getString("username", null);
		listView = (ListView)findViewById(R.id.send_fax_list);
		ImageButton button = (ImageButton)findViewById(R.id.back);
		button.setOnClickListener(this);
		adapter = new SentFaxListAdapter(this);
		listView.setOnItemClickListener(new SendFaxListItemClickListener(this));
		// FaxTab.instance must already exist with its layout set, or these lookups throw a
		// NullPointerException.
		selectButton = (Button)FaxTab.instance.findViewById(R.id.fax_select);
		deleteButton = (Button)FaxTab.instance.findViewById(R.id.fax_delete);
		selectButton.setOnClickListener(new SentFaxSelectAllListener(this));
		deleteButton.setOnClickListener(new SentFaxDeleteClickListener(this));
		loadTask = new LoadSentFaxListTask(this);
		// Loading starts only in onCreate, so returning to a stopped screen does not reload the
		// list.
		loadTask.execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The batch item is added only while not in batch mode.
		if (!batchMode) {
			menu.add(0, 0, 0, "批量操作");
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// Item 0 is the batch-operation entry added in onCreateOptionsMenu.
		if (item.getItemId()== 0) {
			FaxTab.handler.sendEmptyMessage(1024);
			// The received list may have wired FaxTab's buttons since this list was created.
			selectButton.setOnClickListener(new SentFaxSelectAllListener(this));
			deleteButton.setOnClickListener(new SentFaxDeleteClickListener(this));
			batchMode = true;
			selectMode = true;
			// Redraws the rows so the adapter can show them in selection mode.
			adapter.notifyDataSetChanged();
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dismisses whenever a loading dialog exists, without checking isShowing.
		if (loadingDialog!=null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		batchMode = false;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		Bundle b = msg.getData();
		switch(msg.what) {
		case 72:
			String result = b.getString("deleteResult"); 
			AlertDialog.Builder dialog = 
				new AlertDialog.Builder(this);
			dialog.setTitle("信息提示");
			// A missing "deleteResult" throws here, so every code-72 message must carry it.
			if (result.equals("OK")) {
				// On success a ContactUploadTask is started before the dialog is built.
				ContactUploadTask cutask=new ContactUploadTask(this);
				cutask.start();
				dialog.setMessage("删除发送传真成功。").setPositiveButton("确定", new SentFaxDismissAndRefreshListener(this));
			} else {
				dialog.setMessage("删除发送传真失败。").setPositiveButton("确定", new CloseDialogListener(this));
			}
			// The result dialog is shown once the last pending delete has answered
			if(this.pendingDeleteCount != 0) {
				this.pendingDeleteCount--;
			}
			// Single delete: count 0 stays 0 and the dialog shows at once. Batch of 3: 3→2→1→0,
			// and only the last reply's outcome is shown. progressDialog must be set whenever this
			// point is reached.
			if(this.pendingDeleteCount == 0) {
				this.progressDialog.dismiss();
				dialog.create().show();
			}
			break;
		}
		return false;
	}
}

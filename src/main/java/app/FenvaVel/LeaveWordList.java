/*
 * Reads account details and search filters from the launching intent, then starts
 * LeaveWordLoadTask to load entries. A static Handler pointing at this instance receives delete
 * replies as what 73, and deleteCount holds how many replies are still due, so only the last one
 * closes the progress dialog and shows a result. Long-press items 0 and 1 view or delete a single
 * entry; the options menu turns on batch mode, which shows the batch bar with its select-all and
 * delete buttons.
 */
package app.FenvaVel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import app.libs.Leaveword;
import dszy.FenvaVel.service.DlwSender;
import dszy.FenvaVel.service.NotificationHelper;

import java.util.List;

/**
 * 电话留言列表
 */
public class LeaveWordList extends RootActivity implements Handler.Callback {
	/**
	 * Static so that code without a reference to this activity can post to it; each onCreate
	 * replaces it with a handler for the newest instance.
	 */
	public static Handler messageHandler;

	// 菜单项
	private static final int MENU_BATCH = 1;
	private static final int MENU_RETURN = 2;

	/**
	 * Placeholder defaults until onCreate overwrites them from the intent extras.
	 */
	int proxyId = -1;
	String proxyPass = "";
	String userName = "";
	String searchStart = "";
	String searchEnd = "";
	String searchKey = "";

	ListView leaveListView;
	ProgressDialog loadingDialog;
	ProgressDialog progressDialog;

	// 显示用的行（leavePhone, leaveTime）、留言记录和勾选状态，三者按下标对应
	List displayItems;
	List leaveWords;
	List<Boolean> checkedStates;
	LeaveWordAdapter adapter;

	// 批量操作模式：显示勾选框
	boolean selectMode;

	DlwSender dlwSender;
	// 尚未收到应答的删除请求数
	int deleteCount = 0;

	private View batchBar;

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Only what 73 is handled; any other message does nothing and returns false.
		case 73:
			String delResult = msg.getData().getString("delLeaveResult");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("信息提示");
			// Only the exact string OK counts as success; a missing value falls into the failure
			// branch.
			if ("OK".equals(delResult)) {
				builder.setMessage("删除留言成功。");
				builder.setPositiveButton("确定", new LeaveWordNotifyListener(this));
			} else {
				builder.setMessage("删除留言失败。");
				builder.setPositiveButton("确定", new LeaveWordDismissListener(this));
			}
			// 最后一个应答到达时才关闭等待框并提示
			if (deleteCount != 0)
				--deleteCount;
			// Example: with deleteCount 3, the first two replies take it to 2 and then 1 and show
			// nothing, and the third takes it to 0 and shows a dialog; only that last reply's
			// outcome is shown. With deleteCount 0, the first reply shows at once.
			if (deleteCount == 0) {
				if (progressDialog != null)
					progressDialog.dismiss();
				builder.create().show();
			}
			break;
		}
		// Returning false lets the Handler go on to its own handleMessage, which does nothing by
		// default.
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leaveword_list);
		LeaveWordList.messageHandler = new Handler(this);
		// 取消新留言通知
		new NotificationHelper(getApplicationContext()).cancelNotification(101);

		leaveListView = (ListView) findViewById(R.id.leaveword_list);
		batchBar = findViewById(R.id.leaveword_batch_bar);
		ImageButton backButton = (ImageButton) findViewById(R.id.leaveword_back);
		backButton.setOnClickListener(new LeaveWordCloseListener(this));
		Button selectAllButton = (Button) findViewById(R.id.leaveword_select_all);
		selectAllButton.setOnClickListener(new SelectAllListener(this));
		Button deleteButton = (Button) findViewById(R.id.leaveword_delete);
		deleteButton.setOnClickListener(new DeleteConfirmClickListener(this));

		// getExtras returns null when the intent carries no extras, and the next line would then
		// throw, so callers must always supply proxyid and the other keys read below.
		Bundle bundle = getIntent().getExtras();
		proxyId = bundle.getInt("proxyid");
		proxyPass = bundle.getString("proxypass");
		userName = bundle.getString("username");
		searchKey = bundle.getString("CallerPhone");
		searchStart = bundle.getString("StartTime");
		searchEnd = bundle.getString("EndTime");

		// 获取留言
		new LeaveWordLoadTask(this).execute();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// menuInfo.position indexes leaveWords directly, so the rows must stay index-aligned with
		// leaveWords.
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch (item.getItemId()) {
		case 0:// 查看
			Intent intent = new Intent(this, ViewLeaveWordActivity.class);
			intent.putExtra("proxyid", proxyId);
			intent.putExtra("proxypass", proxyPass);
			intent.putExtra("username", userName);
			intent.putExtra("leaveid", ((Leaveword) leaveWords.get(menuInfo.position)).LeaveID);
			// Request code 0 pairs with the check in onActivityResult.
			startActivityForResult(intent, 0);
			break;
		case 1:// 删除
			// SingleDeleteListener receives menuInfo so it knows which row to delete.
			new AlertDialog.Builder(this).setTitle("确定删除该留言？")
					.setPositiveButton("确定", new SingleDeleteListener(this, menuInfo))
					.setNegativeButton("取消", new LeaveWordDialogDismissListener(this)).show();
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_BATCH, 0, "批量操作");
		menu.add(0, MENU_RETURN, 1, "返回");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		if (item.getItemId() == MENU_BATCH) {
			setSelectMode(true);
		} else if (item.getItemId() == MENU_RETURN) {
			finish();
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 批量模式下返回键只退出批量模式
		if (keyCode == KeyEvent.KEYCODE_BACK && selectMode) {
			setSelectMode(false);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 进入或退出批量操作模式
	 */
	private void setSelectMode(boolean on) {
		selectMode = on;
		// The adapter is refreshed so rows redraw with or without their check boxes; the refresh
		// is skipped while loading has not yet produced an adapter.
		batchBar.setVisibility(on ? View.VISIBLE : View.GONE);
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 查看页删除留言后返回结果码6，重新加载列表
		if (requestCode == 0 && resultCode == 6) {
			// Reloads with the same account and filters that were read in onCreate.
			new LeaveWordLoadTask(this).execute();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closing the loading dialog on pause keeps it from outliving the visible activity.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}

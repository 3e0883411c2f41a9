/*
 * Update check that works through Global's static fields. needsUpdate fills them through
 * BootScreen.loadVersionInfo and compares them. showUpdateDialog asks the user with this object as
 * the positive listener, and choosing that button stores url before starting UpdateService.
 */
package app.libs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import app.FenvaVel.BootScreen;
import app.FenvaVel.UpdateService;
import dszy.common.config.Global;

/**
 * 手动检查更新：比较本机版本号和服务器版本号，有新版本时询问后启动 UpdateService 下载。
 */
public final class AutoUpdater implements DialogInterface.OnClickListener {

	private Activity activity;
	private String url;

	public AutoUpdater(Activity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	/**
	 * 在调用线程上访问服务器，版本号的取法同启动页。
	 */
	public final boolean needsUpdate() {
		BootScreen.loadVersionInfo(activity);
		// Equal versions give false; only a strictly higher server version counts.
		return Global.localVersion < Global.serverVersion;
	}

	// 与启动页的升级对话框相同
	public final void showUpdateDialog() {
		new AlertDialog.Builder(activity).setTitle("软件升级")
				.setMessage("发现新版本,建议立即更新使用.")
				.setPositiveButton("立即更新", this)
				.setNegativeButton("以后再说", null).show();
	}

	// 立即更新：UpdateService 从 Global.downloadUrl 下载
	public void onClick(DialogInterface dialog, int which) {
		// Stored before startService so the service finds this url when it starts.
		Global.downloadUrl = url;
		activity.startService(new Intent(activity, UpdateService.class));
	}
}

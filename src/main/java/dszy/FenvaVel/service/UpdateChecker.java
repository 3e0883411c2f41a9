/*
 * Asks AutoUpdater, pointed at Global.downloadUrl, whether a newer version exists. If one does,
 * the updater shows its own dialog; otherwise a notice says the app is current.
 */
package dszy.FenvaVel.service;

import android.app.Activity;
import android.app.AlertDialog;

import app.libs.AutoUpdater;

import dszy.common.config.Global;

public final class UpdateChecker {
	
	private Activity activity;
	
	public UpdateChecker(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * 版本更新
	 */
	public final void checkForUpdate() {
		//检测更新
		AutoUpdater updater = new AutoUpdater(activity, Global.downloadUrl);
		if (updater.needsUpdate()) {
			updater.showUpdateDialog();
		}
		else {
			// The close button only dismisses the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("软件升级").setMessage("当前版本已经是最新版本，不需要更新，谢谢您的使用！").
			setPositiveButton("关闭", new DismissListener(this)).show();
		}
	}
	
}

/*
 * Receives DownloadRunnable's result on the handler's thread and updates UpdateService's
 * notification.
 */
package app.FenvaVel;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class UpdateServiceHandler extends Handler {

	final UpdateService service;

	UpdateServiceHandler(UpdateService service) {
		this.service = service;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			service.stopSelf();
			break;

		// Success builds a VIEW intent for apkFile with the package-archive MIME type. Tapping the
		// notification therefore opens the installer for the downloaded file.
		case 0:
			android.net.Uri uri = Uri.fromFile(service.apkFile);
			android.content.Intent intent = new Intent(
					"android.intent.action.VIEW");
			intent.setDataAndType(uri,
					"application/vnd.android.package-archive");
			service.pendingIntent = android.app.PendingIntent.getActivity(
					service, 0, intent, 0);
			service.notification = new android.app.Notification.Builder(service)
					.setSmallIcon(android.R.drawable.stat_sys_download_done).setDefaults(android.app.Notification.DEFAULT_ALL)
					.setContentTitle("手机传真邮").setContentText("下载完成,点击安装。")
					.setContentIntent(service.pendingIntent).build();
			// Same id as the progress notifications, so the finished notice replaces them.
			service.notificationManager.notify(19820918, service.notification);
			Log.v("UpdateService", "Service itself...wonderful!");
			break;

		case 1:
			Log.v("UpdateService", "通知栏显示下载失败信息（暂时无效，因为Service在下面stop了）");
			// The icon and pendingIntent are whatever the service held before this message
			// arrived. Neither the success nor the failure case calls stopSelf; only the default
			// branch does.
			service.notification = new android.app.Notification.Builder(service)
					.setSmallIcon(service.notification.icon).setContentTitle("手机传真邮")
					.setContentText("新版本安装包下载失败。").setContentIntent(service.pendingIntent).build();
			service.notificationManager.notify(19820918, service.notification);
			break;
		}
	}
}

/*
 * Downloads the update package from Global.downloadUrl into the service's apkFile and reports the
 * result to UpdateService's handler. While bytes arrive, download replaces the service
 * notification roughly every ten percent. When it finishes, run posts a single Message: what 0
 * means bytes were written, and what 1 means nothing was written or an exception occurred.
 * UpdateServiceHandler then turns that code into an install or failure notification.
 */
package app.FenvaVel;

import android.os.Message;
import android.util.Log;

import dszy.common.config.Global;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadRunnable implements Runnable {

	final UpdateService service;
	Message message;

	DownloadRunnable(UpdateService service) {
		this.service = service;
		// The message is obtained once, when the runnable is built, and each run sends it exactly
		// once.
		message = service.updateHandler.obtainMessage();
	}

	private long download(String address, File file) throws Exception {
		Log.v("UpdateService", (new StringBuilder(String.valueOf(address))).append(
				":").append(file.getAbsolutePath()).toString());
		HttpURLConnection httpurlconnection = null;
		java.io.InputStream inputstream = null;
		FileOutputStream fileoutputstream = null;
		long total;
		try {
		java.net.URL url = new URL(address);
		httpurlconnection = (HttpURLConnection) url.openConnection();
		httpurlconnection.setRequestProperty("User-Agent", "PacificHttpClient");
		httpurlconnection.setConnectTimeout(20000);
		httpurlconnection.setReadTimeout(20000);
		int contentLength = httpurlconnection.getContentLength();
		// A 404 is turned into an exception, so run reports failure; other error codes are not
		// checked here and surface from getInputStream instead.
		if (httpurlconnection.getResponseCode() == 404) {
			throw new Exception("fail!");
		}
		inputstream = httpurlconnection.getInputStream();
		// The false flag truncates any earlier partial download instead of appending to it.
		fileoutputstream = new FileOutputStream(file, false);
		byte buffer[] = new byte[512];
		total = 0L;
		// reported is the last reported progress step, in percent
		int reported = 0;
		int count = 0;
		
		while ((count = inputstream.read(buffer)) > 0) {
			fileoutputstream.write(buffer, 0, count);
			total += count;
			// The first chunk always posts a notification and sets reported to 10. After that, a
			// step is posted only when the percent minus 10 exceeds reported. For example, with
			// contentLength 10000, reaching total 2100 gives 21 - 10 = 11 > 10, so reported
			// becomes 20 and the text shows 21%.
			if (reported == 0
					|| ((int) (100L * total / contentLength) - 10) > reported) {
				reported += 10;
				service.notification = new android.app.Notification.Builder(service)
						.setSmallIcon(service.notification.icon).setContentTitle("正在下载")
						.setContentText((new StringBuilder(String.valueOf((int) (total * 100L
								/ contentLength)))).append("%").toString())
						.setContentIntent(service.pendingIntent).build();
				// It reuses the same id as UpdateServiceHandler, so each post replaces the
				// previous notification instead of adding a new one.
				service.notificationManager.notify(19820918, service.notification);
			}
		}
		} finally {
		if (httpurlconnection != null) httpurlconnection.disconnect();
		if (inputstream != null) inputstream.close();
		if (fileoutputstream != null) fileoutputstream.close();
		}
		return total;

	}

	public final void run() {
		message.what = 0;
		try {
			if (!service.downloadDir.exists())
				service.downloadDir.mkdirs();
			if (!service.apkFile.exists())
				service.apkFile.createNewFile();
			long total = download(Global.downloadUrl, service.apkFile);
			// A download that returned zero bytes is reported as failure, the same as an
			// exception.
			if (total > 0L) {
				service.updateHandler.sendMessage(message);
			} else {
				message.what = 1;
				service.updateHandler.sendMessage(message);
			}

		} catch (Exception exception) {
			Log.v("UpdateService",
					(new StringBuilder("下载安装包失败，原因：")).append(
							exception.getMessage()).toString());
			message.what = 1;
			service.updateHandler.sendMessage(message);
		}
	}

}

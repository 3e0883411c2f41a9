/*
 * This started service downloads a new installer in the background. onStart picks the APK path
 * under external storage when it is mounted and posts a download notification that opens
 * MainActivity. It then runs DownloadRunnable on a new thread. The static instance gives other
 * code the running service. onDestroy cancels the notification by the same id and clears the
 * fields.
 */
package app.FenvaVel;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import dszy.common.config.Global;

import java.io.File;

/**
 * 在后台下载新版本安装包的服务，下载时在通知栏中显示状态
 */
public class UpdateService extends Service {
	/**
	 * Set in onCreate, so it refers to the most recently created service.
	 */
	static UpdateService instance = null;
	   
	File downloadDir = null;
	File apkFile = null;
	NotificationManager notificationManager = null;
	Notification notification = null;
	
	private Intent mainIntent = null;
	PendingIntent pendingIntent = null;
	
	final Handler updateHandler = new UpdateServiceHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		Log.v("UpdateService", "开始进入onBind处理");
		// Returns null, so the service can only be started, not bound.
		return null;
	}

	@Override
	public void onCreate() {
		instance = this;
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		this.downloadDir = null;
		this.apkFile = null;
		// Uses the same id as notify in onStart, and relies on onStart having set
		// notificationManager.
		this.notificationManager.cancel(19820918);
		
		this.notificationManager = null;		
		this.notification = null;
		this.mainIntent = null;
		this.pendingIntent = null;
		
		super.onDestroy();
	}

	/**
	 * 执行程序自动更新任务
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		// 设置应用程序安装包的下载路径
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// apkFile is set only when external storage is mounted; else it stays null and the
			// download fails.
			this.downloadDir = new File(Environment.getExternalStorageDirectory(), Global.downloadDir);
			String filename = this.getResources().getString(R.string.apk_filename);
			this.apkFile = new File(this.downloadDir.getPath(), filename);
		}
		
		// Logs null when storage is not mounted.
		Log.v("UpdateService", "开始准备下载文件：" + this.apkFile);
		
	    //准备一个NotificationManager对象，在通知栏中显示下载状态
		this.notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		
		//主界面
		this.mainIntent = new Intent(this, MainActivity.class);
		this.mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Tapping the notification opens MainActivity in a new task.
		this.pendingIntent = PendingIntent.getActivity(this, 0, this.mainIntent, 0);
		
		this.notification = new Notification.Builder(this).setSmallIcon(android.R.drawable.stat_sys_download)
				.setTicker("开始下载").setContentTitle("手机传真邮").setContentText("下载中，请稍候...")
				.setContentIntent(this.pendingIntent).build();
		
	    //发出通知
		this.notificationManager.notify(19820918, this.notification);
		
		Runnable downJob = new DownloadRunnable(this); 
		// The download runs off the main thread, where service callbacks run, so onStart returns
		// at once.
		Thread downThread = new Thread(downJob);
		downThread.start(); // 启动线程
		super.onStart(intent, startId);
	}
}

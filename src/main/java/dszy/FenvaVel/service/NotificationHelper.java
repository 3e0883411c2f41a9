/*
 * Builds status bar notices, each with one icon and a tap action that opens an activity, and posts
 * them through the system NotificationManager under fixed ids. New-message notices all use id 1
 * and show the shared unread counter, which showNotification raises and showSilentNotification
 * only reads. Launch notices find the target activity by class name and carry saved login extras.
 */
package dszy.FenvaVel.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import dszy.FenvaVel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Ids used: 1 for message notices, 100 and 101 for launch notices, 104 for auto-cancel ones, 102
 * for friend requests.
 * Notifying again with the same id replaces the earlier notice.
 */
public final class NotificationHelper {
	private Context context;
	private NotificationManager notificationManager;
	/**
	 * Static, so every instance and both message-notice methods share one count; nothing in this
	 * class lowers it.
	 */
	public static volatile int unreadCount = 0;
	public static volatile List pendingNotices = new ArrayList();
	
	public NotificationHelper(Context context) {
		this.context = context;
		this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	// 通知栏的图标和文字，点击后打开 intent
	private Notification build(String ticker, String title, String text, PendingIntent intent) {
		// Every notice gets the fax_ico small icon; the ticker, title and text come from the
		// caller.
		return new Notification.Builder(context).setSmallIcon(R.drawable.fax_ico).setTicker(ticker)
				.setContentTitle(title).setContentText(text).setContentIntent(intent).build();
	}

	public final void cancelNotification(int id){
		notificationManager.cancel(id);
	}
	
	public final void cancelAll(){
		notificationManager.cancelAll();
	}
	
	/**
	 * 点击后自动清除的通知
	 */
	public final void showAutoCancelNotification(
			Intent intent, String tickerText, String contentTitle, String contentText) {
		// Every caller of this overload shares id 104, so each new notice replaces the last one.
		showAutoCancelNotification(104, intent, tickerText, contentTitle, contentText);
	}
	
	/**
	 * 点击后自动清除的通知，编号由调用者给出（好友请求为102）
	 */
	public final void showAutoCancelNotification(int id,
			Intent intent, String tickerText, String contentTitle, String contentText) {
		//定义通知栏展现的内容信息
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = build(tickerText, contentTitle, contentText, contentIntent);
		// Assigning flags replaces any flags the builder set, leaving only auto-cancel.
		notification.flags = Notification.FLAG_AUTO_CANCEL;// 当点击消息时就会清除消息
		//定义下拉通知栏时要展现的内容信息
		notification.defaults = Notification.DEFAULT_ALL;
		// Request code 0 with FLAG_UPDATE_CURRENT: intents differing only in extras share one
		// PendingIntent, and the latest extras replace earlier ones.
		//用mNotificationManager的notify方法通知用户生成标题栏消息通知
		notificationManager.notify(id, notification);
	}

	/**
	 * 显示新消息通知并累加计数
	 */
	public final void showNotification(Intent clientIntent, String ticker, String title, String message) {
		// The count is raised before building, so the first notice shows 1 and the second shows 2.
		unreadCount++;
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, clientIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = build(ticker, title, message, contentIntent);
		notification.number = unreadCount;
		notification.defaults = Notification.DEFAULT_ALL;
		// Posting under id 1 replaces the previous message notice instead of adding another.
		notificationManager.notify(1, notification);
	}
	
	/**
	 * 显示静音通知（仅震动）
	 */
	public final void showSilentNotification(Intent clientIntent, String ticker, String title, String message) {
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, clientIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = build(ticker, title, message, contentIntent);
		// Shows the current count without raising it: after two showNotification calls it still
		// shows 2.
		notification.number = unreadCount;
		// Vibration only; the defaults add no sound or lights.
		notification.defaults = Notification.DEFAULT_VIBRATE;
		notificationManager.notify(1, notification); //开启通知
	}
	
	public final void cancelDefault() {
		notificationManager.cancel(1);
	}
	
	/**
	 * 按类名打开指定界面的通知，附带登录信息
	 */
	public final void showLaunchNotification(String ticker, String contentTitle, String contentText, String name) {
		// Looked up again instead of using the field; both come from the same system service.
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);//获得通知管理器
		Class cl = null;
		Intent intent = null;
		try {
			cl = Class.forName(name);
			intent = new Intent(context, cl);
		} catch (ClassNotFoundException e) {
			Log.i("notifiction", e.getMessage());
		}
		Bundle b = new Bundle();
		// Uses the same keys and defaults as ProxyBundleBuilder.buildLoginBundle, so the two must
		// change together. proxyid is -1 and the strings are empty when nothing was saved.
		SharedPreferences sp = context.getSharedPreferences("dszy_fax", Context.MODE_PRIVATE);
		b.putInt("proxyid",sp.getInt("proxyid", -1));
		b.putString("proxypass", sp.getString("proxypass", ""));
		b.putString("username", sp.getString("username", ""));
		b.putString("CallerPhone", "");
		b.putString("StartTime", "2010-01-01");
		b.putString("EndTime", "3333-12-31");
		intent.putExtras(b);
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = build(ticker, contentTitle, contentText, pi);//状态栏的图标和信息
		notification.defaults = Notification.DEFAULT_ALL;//默认的声音、震动等属性
		notification.number = 1;
		// The new-fax list gets id 100 and any other class gets 101, so two non-fax launch notices
		// replace each other while a fax notice stays.
		if (name.equals("app.FenvaVel.NewFaxListActivity"))
			manager.notify(100, notification);
		else 
			manager.notify(101, notification);//通知管理器开启这个通知
	}
}

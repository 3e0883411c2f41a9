/*
 * Two static helpers. log writes at debug level, and showDialog builds an alert whose one button
 * has no listener, so pressing it only closes the dialog.
 */
package dszy.Alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

/**
 * 支付结果处理用到的工具方法
 */
public class BaseHelper {

	/**
	 * 打印日志
	 */
	public static void log(String tag, String info) {
		Log.d(tag, info);
	}

	/**
	 * 显示带图标的提示对话框，只有一个“确定”按钮
	 */
	public static void showDialog(Activity context, String title, String msg, int iconRes) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(iconRes);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("确定", null);
		builder.show();
	}
}

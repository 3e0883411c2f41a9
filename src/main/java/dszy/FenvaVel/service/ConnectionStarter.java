/*
 * All three entry points run the same login through one private helper, each on its own new
 * thread. A failure to connect or send is only logged, so callers get no result or error back. Two
 * quick calls start two independent login attempts.
 */
package dszy.FenvaVel.service;

import android.util.Log;

import dszy.FenvaVel.network.LiSender;

/**
 * 发送登录请求 Li。LiSender 的构造函数会连接服务器，所以整个发送放在工作线程里。
 */
public final class ConnectionStarter {

	// 启动页自动登录
	public static void login(String name, String encPwd) {
		start(name, encPwd);
	}

	// 登录界面登录
	public static void startConnectionLogged(String name, String encPwd) {
		start(name, encPwd);
	}

	// 网络变化后重连
	public static void startConnection(String name, String encPwd) {
		start(name, encPwd);
	}

	private static void start(final String name, final String encPwd) {
		new Thread() {
			public void run() {
				try {
					new LiSender(name, encPwd).run();
				} catch (Exception e) {
					Log.i("ConnectionStarter", "连接服务器失败");
					e.printStackTrace();
				}
			}
		}.start();
	}
}

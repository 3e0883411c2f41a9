/*
 * Copies saved login details from the dszy_fax preferences into a Bundle, adding a blank caller
 * phone and fixed start and end time strings.
 */
package dszy.FenvaVel.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

public final class ProxyBundleBuilder {

	private Context context;

	public ProxyBundleBuilder(Context context) {
		this.context = context;
	}

	/**
	 * 设置代理登陆信息
	 */
	public final Bundle buildLoginBundle() {
		Bundle b = new Bundle();
		// 读取Preferences中保存的登录信息
		SharedPreferences sp = context.getSharedPreferences("dszy_fax",Context.MODE_PRIVATE);
		// When nothing was saved, proxyid defaults to -1 and the password and username to empty
		// strings.
		b.putInt("proxyid", sp.getInt("proxyid", -1));
		b.putString("proxypass", sp.getString("proxypass", ""));
		b.putString("username", sp.getString("username", ""));
		b.putString("CallerPhone", "");
		b.putString("StartTime", "2010-01-01");
		b.putString("EndTime", "3333-12-31");
		return b;
	}

}

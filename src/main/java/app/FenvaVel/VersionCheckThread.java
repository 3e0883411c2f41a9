/*
 * Background check that compares Global.localVersion with Global.serverVersion and posts the
 * result to the boot screen's update handler: what is 1 when the server version is higher,
 * otherwise 0.
 */
package app.FenvaVel;

import android.os.Message;
import android.util.Log;

import dszy.common.config.Global;

final class VersionCheckThread extends Thread {
    final BootScreen owner;

    VersionCheckThread(BootScreen owner){
		this.owner = owner;
    }
    
	public void run() {
		Message message = owner.updateHandler.obtainMessage();
		
		if (Global.localVersion < Global.serverVersion) {
			message.what = 1;
			Log.v("BootScreen", "检测到新版本.....");
		} else {
			message.what = 0;
			Log.v("BootScreen", "当前版本已经是最新版本！");
		}
		owner.updateHandler.sendMessage(message);
	}

}

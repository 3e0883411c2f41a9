/*
 * Acts on the version check result on the boot screen. A message with what equal to 1 asks whether
 * to update now or later. Any other value deletes the file named by R.string.apk_filename under
 * Global.downloadDir on external storage, if it exists, and then calls BootScreen.autoLogin.
 */
package app.FenvaVel;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import dszy.common.config.Global;

import java.io.File;

final class UpdateHandler extends Handler {
    final BootScreen owner;

    UpdateHandler(BootScreen owner){
    	this.owner = owner;
    }
	
	@Override
	public void handleMessage(Message msg) {
        Log.i("BootScreen", "msg >>>>>> "+msg.what);
		if (msg.what == 1) {
			AlertDialog.Builder updateDialog = new AlertDialog.Builder(owner);
			updateDialog.setTitle("软件升级").setMessage("发现新版本,建议立即更新使用.");
			updateDialog.setPositiveButton("立即更新", new UpdateConfirmListener(this));
			updateDialog.setNegativeButton("以后再说", new UpdateLaterListener(this));
			updateDialog.show();
		} else {
			File file = new File(new File(Environment.getExternalStorageDirectory(), Global.downloadDir), owner.getResources().getString(R.string.apk_filename));
			if(file.exists()){
				file.delete();
			}

			BootScreen.autoLogin(owner);
		}
		super.handleMessage(msg);
	}

}

/*
 * Uploads contacts while the settings screen shows a progress dialog.
 */
package app.FenvaVel;

import android.os.AsyncTask;

import dszy.FenvaVel.task.ContactUploadTask;

final class SyncTask extends AsyncTask {

	final SettingActivity activity;

	SyncTask(SettingActivity activity, byte byte0) {
		this(activity);
	}

	private SyncTask(SettingActivity activity) {
		this.activity = activity;
	}

	private String syncData() {
		(new ContactUploadTask(activity)).start();
		try {
			Thread.sleep(5000L);
		} catch (InterruptedException interruptedexception) {
			interruptedexception.printStackTrace();
		}
		// The result is always null, and onPostExecute does not inspect it.
		return null;
	}

	protected final Object doInBackground(Object aobj[]) {
		return syncData();
	}

	protected final void onPostExecute(Object obj) {
		SettingActivity.dismissProgress(activity);
		super.onPostExecute(obj);
	}

	protected final void onPreExecute() {
		SettingActivity.showProgress(activity, "同步中请稍后");
		super.onPreExecute();
	}
}

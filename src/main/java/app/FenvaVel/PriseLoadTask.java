/*
 * Fetches a user's reward records on a background thread and adds them to the Prise screen's list.
 * onPreExecute shows progress, doInBackground queries FaxService with the screen's proxy
 * credentials and user name and turns each returned row into a map of display strings, and
 * onPostExecute appends those maps to prise.items, refreshes the adapter and dismisses the dialog.
 */
package app.FenvaVel;

import android.os.AsyncTask;
import android.util.Log;

import dszy.FenvaVel.domain.PriseRec;
import app.libs.FaxService;
import app.libs.FieldBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 使用一个任务单独来完成奖励记录的获取
 */
final class PriseLoadTask extends AsyncTask {
	final Prise prise;

	PriseLoadTask(Prise prise) {
		this.prise = prise;
	}

	/**
	 * Property 0 of the reply holds the rows and RecordCount their total; a null reply or a count
	 * of 0 returns an empty list.
	 */
	private  List loadPriseRecords() {
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();

		org.ksoap2.serialization.SoapObject object = FaxService
				.searchUserRewardLogList(prise.proxyId, prise.proxyPass, prise.userName);
		if (object != null) {

			// 取第一个对象为数据数据对象
			org.ksoap2.serialization.SoapObject dataArray = (org.ksoap2.serialization.SoapObject) object
					.getProperty(0);
			String size = object.getProperty("RecordCount").toString();
			int sizeLen = Integer.parseInt(size);
			Log.i("prise", "size " + sizeLen);
			if (sizeLen > 0) {
				// RecordCount only gates the loop; the number of rows read comes from dataArray
				// itself.
				int len = dataArray.getPropertyCount();
				for (int i = 0; i < len; i++) {
					Object obj = dataArray.getProperty(i);
					String raw = obj.toString();
					// A row that throws any of the caught exceptions is skipped and the rest are
					// still read.
					try {
						PriseRec priseRec = new PriseRec();
						FieldBinder.populateFields(raw, priseRec);

						HashMap<String, String> map = new HashMap<String, String>();
						map.put("IC", "发放奖励人数：" + priseRec.IC);
						map.put("RC", "奖励邮币数：" + priseRec.RC);
						// RT is cut to its first 10 chars for display.
						map.put("RT", "奖励时间：" + priseRec.RT.substring(0, 10));
						items.add(map);
					} catch (NumberFormatException e1) {
						e1.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InstantiationException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return items;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadPriseRecords();
	}

	@Override
	protected final void onPostExecute(Object result) {
		List<Map<String, String>> list = (List)result;
		// Runs on the UI thread and appends without clearing, so each run adds its rows after any
		// already shown.
		prise.items.addAll(list);
		prise.adapter.notifyDataSetChanged();
		prise.loadTask.cancel(true);
		prise.progressDialog.dismiss();
	}

	@Override
	protected final void onPreExecute() {
		prise.showProgress();
	}
}

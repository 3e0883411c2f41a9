/*
 * Fetches a user's invitation records on a background thread and adds them to the PromoteSM
 * screen's list. onPreExecute shows progress, doInBackground queries
 * FaxService.searchUserInvateList with the screen's proxy credentials and user name and converts
 * each row into a map of display strings, and onPostExecute appends the maps to promoteSM.items,
 * refreshes the adapter and dismisses the dialog.
 */
package app.FenvaVel;

import android.os.AsyncTask;
import android.util.Log;

import app.libs.FaxService;
import app.libs.FieldBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 使用一个任务单独来完成邀请记录的获取
 */
final class PromoteLoadTask extends AsyncTask {
	final PromoteSM promoteSM;

	PromoteLoadTask(PromoteSM promoteSM) {
		this.promoteSM = promoteSM;
	}

	@SuppressWarnings("unchecked")
	private List loadPromoteRecords() {
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();

		org.ksoap2.serialization.SoapObject object = FaxService.searchUserInvateList(promoteSM.proxyId,
				promoteSM.proxyPass, promoteSM.userName);
		if (object != null) {

			// 取第一个对象为数据数据对象
			org.ksoap2.serialization.SoapObject dataArray = (org.ksoap2.serialization.SoapObject) object
					.getProperty(0);
			String size = object.getProperty("RecordCount").toString();
			int sizeLen = Integer.parseInt(size);
			Log.i("promote", "size = 0" + sizeLen);
			if (sizeLen > 0) {
				int len = dataArray.getPropertyCount();
				for (int i = 0; i < len; i++) {
					Object obj = dataArray.getProperty(i);
					String raw = obj.toString();
					// A row that throws one of the caught exceptions is skipped; the loop goes on
					// with the next one.
					try {
						// Fully qualified because app.FenvaVel has its own Promote class.
						dszy.FenvaVel.domain.Promote promote = new dszy.FenvaVel.domain.Promote();
						FieldBinder.populateFields(raw, promote);

						HashMap<String, String> map = new HashMap<String, String>();
						map.put("IP", "邀请手机号：" + promote.IP);
						// Boolean fields are rendered as "是" for true and "否" for false; IS and IR
						// both use this.
						map.put("IS", "被邀请人是否开通：" + (promote.IS ? "是" : "否"));
						Log.i("promote", promote.IDate);
						Log.i("promote", promote.IS + "被邀请人是否开通");
						// IDate is cut to its first 10 chars.
						map.put("IDate",
								"邀请时间:" + promote.IDate.substring(0, 10));
						map.put("IR", "是否发放奖励:" + (promote.IR ? "是" : "否"));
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
		return loadPromoteRecords();
	}

	@Override
	protected final void onPostExecute(Object result) {
		List<Map<String, String>> list = (List)result;
		// Appends without clearing, so repeated runs add rows after earlier ones.
		promoteSM.items.addAll(list);
		promoteSM.adapter.notifyDataSetChanged();
		promoteSM.loadTask.cancel(true);
		promoteSM.progressDialog.dismiss();
	}

	@Override
	protected final void onPreExecute() {
		promoteSM.showProgress();
	}
}

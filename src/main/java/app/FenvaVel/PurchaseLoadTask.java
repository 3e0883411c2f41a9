/*
 * Fetches a user's purchase records on a background thread and adds them to the Purchase screen's
 * list. onPreExecute shows progress, doInBackground queries FaxService.searchUserConsumerList with
 * the screen's proxy credentials and user name and converts each row into a map of display
 * strings, and onPostExecute appends the maps to purchase.items, refreshes the adapter and
 * dismisses the dialog.
 */
package app.FenvaVel;

import android.os.AsyncTask;
import android.util.Log;

import dszy.FenvaVel.domain.PurchaseRec;
import app.libs.FaxService;
import app.libs.FieldBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 使用一个任务单独来完成购买记录的获取
 */
final class PurchaseLoadTask extends AsyncTask {
	final Purchase purchase;

	PurchaseLoadTask(Purchase purchase) {
		this.purchase = purchase;
	}

	private List loadPurchaseRecords() {
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		org.ksoap2.serialization.SoapObject object = FaxService.searchUserConsumerList(purchase.proxyId,
				purchase.proxyPass, purchase.userName);
		if (object != null) {
			org.ksoap2.serialization.SoapObject dataArray = (org.ksoap2.serialization.SoapObject) object
					.getProperty(0);
			// Unlike the reward and invitation tasks, the count is read by position, as property
			// 1, so it depends on the reply's field order.
			String size = object.getProperty(1).toString();
			int sizeLen = Integer.parseInt(size);
			Log.i("Purchase", "size = " + sizeLen);
			// A count of 0 leaves the list empty; otherwise every row in dataArray is read,
			// whatever the count says.
			if (sizeLen > 0) {
				int len = dataArray.getPropertyCount();
				for (int i = 0; i < len; i++) {
					Object obj = dataArray.getProperty(i);
					String raw = obj.toString();
					try {
						PurchaseRec purchaseRec = new PurchaseRec();
						FieldBinder.populateFields(raw, purchaseRec);

						HashMap<String, String> map = new HashMap<String, String>();
						map.put("MN",
								"购买的服务：" + purchaseRec.MN + "(个月)");
						map.put("CM", "使用邮币数：" + purchaseRec.CM);
						// The AddTime key is filled from the AT field, cut to its first 10 chars.
						map.put("AddTime",
								"购买时间:" + purchaseRec.AT.substring(0, 10));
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
		} else {
			Log.i("Purchase", "soap null");
		}

		return items;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadPurchaseRecords();
	}

	@Override
	protected final void onPostExecute(Object result) {
		List<Map<String, String>> list = (List)result;
		// Appends without clearing, so repeated runs add rows after earlier ones.
		purchase.items.addAll(list);
		purchase.adapter.notifyDataSetChanged();
		purchase.loadTask.cancel(true);
		purchase.progressDialog.dismiss();
	}

	@Override
	protected final void onPreExecute() {
		purchase.showProgress();
	}
}

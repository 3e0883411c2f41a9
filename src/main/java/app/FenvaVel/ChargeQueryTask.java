/*
 * Background task that fetches the user's voucher records through FaxService.searchUserVoucherList
 * and shows them on the Charge screen. doInBackground turns each record into a map of display
 * strings off the UI thread. onPostExecute appends the rows to owner.records, refreshes the
 * adapter and closes the progress dialog opened in onPreExecute.
 */
package app.FenvaVel;

import android.os.AsyncTask;
import android.util.Log;

import dszy.FenvaVel.domain.ChargeRec;
import app.libs.FaxService;
import app.libs.FieldBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

final class ChargeQueryTask extends AsyncTask {
	final Charge owner;

	ChargeQueryTask(Charge owner) {
		this.owner = owner;
	}

	private List queryRecords() {
		ArrayList rows = new ArrayList();
		SoapObject result = FaxService.searchUserVoucherList(owner.proxyId, owner.proxyPass, owner.username);
		
		if (result != null) {
			// Property 0 holds the record list and RecordCount the total; rows are read only when
			// that total is positive.
			SoapObject data = (SoapObject) result.getProperty(0);
			
			String value = result.getProperty("RecordCount").toString();
			int c = Integer.parseInt(value);
			Log.i("Charge","size = 0"+c);
			if (c > 0) {
				int count = data.getPropertyCount();
				for (int i=0; i<count; i++) {
					String raw = data.getProperty(i).toString();
					Map<String, String> row;
					
					// A record that fails to bind into ChargeRec is logged and skipped, so the
					// list can be shorter than RecordCount.
					try {
						ChargeRec rec = new ChargeRec();
						FieldBinder.populateFields(raw, rec);
						row = new HashMap<String, String>();
						row.put("VoucherMoney", "购买邮币金额：" + rec.VoucherMoney);
						row.put("CoinNum", "邮币金额：" + rec.CoinNum);
						// Keeps the first ten characters of AddTime, so its value must be at least
						// that long.
						row.put("AddTime", "购买时间：" +rec.AddTime.substring(0, 10));
						rows.add(row);
					} catch (NumberFormatException e) {
						e.printStackTrace();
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
		return rows;
	}

	protected Object doInBackground(Object[] params) {
		return queryRecords();
	}

	protected void onPostExecute(Object result) {
		List rows = (List) result;
		
		owner.records.addAll(rows);
		owner.adapter.notifyDataSetChanged();
		owner.task.cancel(true);
		owner.progressDialog.dismiss();
	}

	protected void onPreExecute() {
		Charge.showProgress(owner);
	}
}

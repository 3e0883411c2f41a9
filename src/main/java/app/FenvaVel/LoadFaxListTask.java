/*
 * Loads the received-fax list for the activity's filter fields. onPreExecute shows a spinner, and
 * doInBackground calls FaxService.searchFaxList and turns each returned record into a ReceiveFax.
 * onPostExecute then converts the records to display maps and installs a fresh adapter and
 * listeners on the list view. Results are written straight into the activity's fields.
 */
package app.FenvaVel;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.SimpleAdapter;

import app.libs.FaxService;
import app.libs.FieldBinder;
import app.libs.ReceiveFax;
import dszy.FenvaVel.util.PasswordValidator;
import dszy.FenvaVel.service.MessageStoreHolder;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 异步加载接收的传真列表
    final class LoadFaxListTask extends AsyncTask {
    final NewFaxListActivity activity;

    LoadFaxListTask(NewFaxListActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Returns an empty list when the search gives null. Records that fail to bind are printed and
     * skipped, so the result may hold fewer faxes than the response.
     */
    private List loadFaxList() {
        List ret = new ArrayList();
        activity.messageStoreHolder = new MessageStoreHolder(activity);
        SoapObject search_result = FaxService.searchFaxList(activity.proxyId, activity.proxyPass, activity.username, activity.callerPhone, activity.startTime, activity.endTime);
        if (search_result != null) {
            int recNum;
            SoapObject soapObjects = (SoapObject) search_result.getProperty(0);
            // Property 0 holds the records and property 1 their count. A count that does not parse
            // as an int is not caught here.
            recNum = Integer.parseInt(search_result.getProperty(1).toString());
            if (recNum > 0) {
                // The loop walks the records actually present in property 0; the count only
                // decides whether they are read at all.
                int size = soapObjects.getPropertyCount();
                for (int i = 0; i < size; i++) {
                    String item = soapObjects.getProperty(i).toString();
                    try {
                        ReceiveFax recvFax = new ReceiveFax();
                        FieldBinder.populateFields(item, recvFax);
                        ret.add(recvFax);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e2) {
                        e2.printStackTrace();
                    } catch (IllegalAccessException e3) {
                        e3.printStackTrace();
                    } catch (InstantiationException e4) {
                        e4.printStackTrace();
                    }
                }
            }
        } else {
            Log.i("FaxListActivity", "soapnull");
        }
        return ret;
    }

    /**
     * Builds one map per fax with the keys the list row reads. This runs from onPostExecute, so
     * any exception here is thrown on the UI thread.
     */
    private static List toDisplayMaps(List list) {
        int endIndex;
        List ret = new ArrayList();
        for (ReceiveFax recvFax : (List<ReceiveFax>) list) {
            String jpgPath = recvFax.FaxPath;
            int startidx = jpgPath.indexOf("%5c");
            endIndex = jpgPath.indexOf("&type=3");
            // FaxPath is cut from the first "%5c" up to "&type=3", and each "%5c" becomes a slash.
            // For "a?p=%5cfax%5c1.jpg&type=3" this gives "/fax/1.jpg". If either marker is
            // missing, indexOf gives -1 and substring throws.
            jpgPath = jpgPath.substring(startidx, endIndex).replace("%5c", "/");
            HashMap valMap = new HashMap();
            valMap.put("FaxID", recvFax.FaxID);
            // Caller numbers starting with "any" are shown as unknown. Fax-mail users get the
            // fixed prefix, and the rest show as fax machines with the number unchanged.
            if (recvFax.CallerPhone.startsWith("any")) {
                valMap.put("CallerPhone", "未知号码");
                valMap.put("CallerTyp", "未知类型");
            } else {
                if (PasswordValidator.isFaxMailUser(recvFax.CallerPhone)) {
                    valMap.put("CallerPhone", "40001-23456转" + recvFax.CallerPhone);
                    valMap.put("CallerTyp", "传真邮用户");
                } else {
                    valMap.put("CallerTyp", "传真机");
                    valMap.put("CallerPhone", recvFax.CallerPhone);
                }
            }
            // 去掉末尾三位，并把日期与时间之间的分隔符换成空格
            StringBuilder sb = new StringBuilder(recvFax.CallTime);
            // For a CallTime shaped like "YYYY-MM-DDThh:mm:ss" the result is "YYYY-MM-DD hh:mm".
            // The string needs at least 14 characters so that index 10 still exists after the
            // delete.
            sb.delete(sb.length() - 3, sb.length());
            sb.replace(10, 11, " ");
            valMap.put("CallTime", sb.toString());
            valMap.put("FaxPath", jpgPath);
            ret.add(valMap);
        }
        return ret;
    }

    @Override
    protected final Object doInBackground(Object... args) {
        return loadFaxList();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Runs on the UI thread. receiveFaxes, cachedFaxes and checked are rebuilt together with
        // equal length, because handlers index all three by the same position.
        List list = (List) result;
        Log.i("FaxListActivity", "fax int date" + list.size());
        // The spinner from onPreExecute is dismissed first. It is cancelable, so the user may
        // already have closed it.
        activity.loadingDialog.dismiss();
        activity.receiveFaxes = list;
        activity.cachedFaxes = toDisplayMaps(list);
        // faxAdapter is built over the same maps and keys, while the list view itself is given
        // faxListAdapter below.
        activity.faxAdapter = new SimpleAdapter(activity, activity.cachedFaxes, R.layout.fax_item, new String[]{"CallerTyp", "CallerPhone", "CallTime"}, new int[]{R.id.revfax_type, R.id.revfax_phone, R.id.revfax_time});
        // checked is refilled with false, so every reload clears the selection.
        activity.checked = new ArrayList();
        for (int i = 0; i < activity.cachedFaxes.size(); i++) {
            activity.checked.add(false);
        }
        activity.faxListAdapter = new FaxListAdapter(activity);
        activity.faxListView.setAdapter(activity.faxListAdapter);
        activity.faxListView.setOnItemClickListener(new FaxItemClickListener(this));
        if (list.size() == 0) {
            // The empty view shows only when no faxes came back.
            activity.emptyView.setVisibility(View.VISIBLE);
        }
        activity.faxListView.setTextFilterEnabled(true);
        activity.faxListView.setOnCreateContextMenuListener(new FaxContextMenuListener(this));
    }

    @Override
    protected final void onPreExecute() {
        activity.loadingDialog = new ProgressDialog(activity);
        activity.loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        activity.loadingDialog.setTitle("正在加载");
        activity.loadingDialog.setMessage("传真列表加载中，请稍候...");
        activity.loadingDialog.setIndeterminate(false);
        activity.loadingDialog.setCancelable(true);
        activity.loadingDialog.show();
    }
}

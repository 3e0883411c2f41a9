/*
 * Fetches the sent-fax list from FaxService in the background and parses each SOAP entry into a
 * SendFax with FieldBinder. On the main thread it turns the result into display rows with
 * receiver, page count and a trimmed send time. A loading dialog is shown in onPreExecute and
 * closed in onPostExecute. The task writes straight into the activity's loadedFaxes, faxes, rows
 * and checked fields, then attaches the adapter and a FaxContextMenuCreator built with this task.
 */
package app.FenvaVel;

import android.os.AsyncTask;
import android.util.Log;

import dszy.FenvaVel.domain.SendFax;
import app.libs.FaxService;
import app.libs.FieldBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class LoadSentFaxListTask extends AsyncTask {
    final SendFaxListActivity activity;

    LoadSentFaxListTask(SendFaxListActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs off the main thread, so the service call does not block the UI.
     */
    protected final Object doInBackground(Object... params) {
        return loadFaxes();
    }

    /**
     * Runs on the main thread. loadFaxes returns activity.loadedFaxes itself, so faxes and
     * loadedFaxes become the same list object.
     */
    protected final void onPostExecute(Object param) {
        List<SendFax> list = (List<SendFax>) param;
        Log.i("SendFaxListActivity", "fax int date" + list.size());
        // The dialog is dismissed before the rows are built, so it closes even if buildFaxItems
        // throws on a malformed path or time.
        SendFaxListActivity.dismissLoadingDialog(this.activity);
        this.activity.faxes = list;
        // rows is appended to, while checked is rebuilt with one false for every entry in rows,
        // including entries already present.
        this.activity.rows.addAll(buildFaxItems(list));
        this.activity.checked = new ArrayList();
        for (int i = 0; ; i++) {
            if (i >= this.activity.rows.size()) {
                // The adapter is attached only after checked is filled, because getView reads
                // checked.get(position).
                this.activity.listView.setAdapter(this.activity.adapter);
                this.activity.listView.setOnCreateContextMenuListener(new FaxContextMenuCreator(this));
                return;
            }
            this.activity.checked.add(false);
        }
    }

    protected final void onPreExecute() {
        SendFaxListActivity.showLoadingDialog(this.activity);
    }

    private List loadFaxes() {
        // The filters come from the activity's proxyId, proxyPass, username, startDate and endDate
        // fields, which must be set before execute runs.
        org.ksoap2.serialization.SoapObject soapObjs = FaxService.searchSendFaxList(
                this.activity.proxyId, this.activity.proxyPass,
                this.activity.username, this.activity.startDate,
                this.activity.endDate);
        // A null result only logs. loadedFaxes is returned as it stands.
        if (soapObjs != null) {
            // The response wraps the list in its first property, and each child of that property
            // is one fax.
            soapObjs = (org.ksoap2.serialization.SoapObject) soapObjs.getProperty(0);
            int faxNumber = soapObjs.getPropertyCount();
            for (int i = 0; i < faxNumber; i++) {
                // The text form of each child is what FieldBinder.populateFields parses into the
                // bean's fields.
                String fax = soapObjs.getProperty(i).toString();
                // A parse failure skips only that entry. The remaining entries still load.
                try {
                    SendFax faxBean = new SendFax();
                    FieldBinder.populateFields(fax, faxBean);
                    // Appends to loadedFaxes, so running the task a second time on the same
                    // activity adds the new entries after the earlier ones.
                    this.activity.loadedFaxes.add(faxBean);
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
        } else {
            Log.i("SendFaxListActivity", "soapnull");
        }
        return this.activity.loadedFaxes;
    }

    private static List<HashMap<String, String>> buildFaxItems(
            List<SendFax> receivedFaxes) {
        List<HashMap<String, String>> items = new ArrayList<>();
        for (int i = 0; i < receivedFaxes.size(); i++) {
            SendFax fax = receivedFaxes.get(i);

            String faxPath = fax.FaxPath;
            // Both markers must be present, with %5c first, or substring throws. Example:
            // "x?f=a%5cb%5cc.tif&type=3" becomes "/b/c.tif".
            int start = faxPath.indexOf("%5c");
            int end = faxPath.indexOf("&type=3");
            // Only the first %5c sets the start; every %5c inside the cut, including later ones,
            // becomes a slash on the next line.
            faxPath = faxPath.substring(start, end);
            faxPath = faxPath.replace("%5c", "/");

            // Each row is a map keyed FaxID, Receiver, FaxPages and SendTime; Receiver and
            // FaxPages carry their Chinese labels as prefixes, and FaxID is stored as it is.
            HashMap data = new HashMap();
            data.put("FaxID", fax.FaxID);

            data.put("Receiver", "接收人：" + fax.Receiver);
            Log.i("SendFaxListActivity", fax.FaxPages + "");
            data.put("FaxPages", "传真页数：" + fax.FaxPages);
            // Drops the last 3 characters and turns index 10 into a space. Example:
            // "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd HH:mm". SendTime needs at least 14
            // characters.
            StringBuilder temp = new StringBuilder(fax.SendTime);
            // The delete needs at least 3 characters and the replace at least 11 after it; a
            // shorter SendTime throws StringIndexOutOfBoundsException, which ends onPostExecute.
            temp.delete(temp.length() - 3, temp.length());
            temp.replace(10, 11, " ");
            data.put("SendTime", temp.toString());

            items.add(data);
        }
        return items;
    }
}

/*
 * Fetches the leave word list for LeaveWordList in the background and installs it. onPreExecute
 * shows a cancelable spinner. doInBackground queries FaxService with the list's proxy credentials,
 * user name, search key and range, and turns each record into a Leaveword through FieldBinder.
 * onPostExecute replaces leaveWords, displayItems and checkedStates and wires the adapter plus the
 * click and context-menu listeners, building the three lists together so each index refers to the
 * same record in all of them.
 */
package app.FenvaVel;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import app.libs.FaxService;
import app.libs.FieldBinder;
import app.libs.Leaveword;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LeaveWordLoadTask extends AsyncTask
{
    LeaveWordLoadTask(LeaveWordList list)
    {
        super();
        this.list = list;
    }

    /**
     * Runs on the background thread. Returns an empty list when the response is null or
     * response.getProperty(1) is not above zero.
     */
    private List loadLeaveWords()
    {
        List leaveWordList = new ArrayList();
        org.ksoap2.serialization.SoapObject response = FaxService.searchLeaveWordList(list.proxyId, list.proxyPass, list.userName, list.searchKey, list.searchStart, list.searchEnd);
        if (response != null)
        {
            org.ksoap2.serialization.SoapObject records = (org.ksoap2.serialization.SoapObject) response.getProperty(0);
            if (Integer.parseInt(response.getProperty(1).toString()) > 0)
            {
                int recordCount = records.getPropertyCount();
                for (int i = 0; i < recordCount; i++)
                {
                    String record = records.getProperty(i).toString();
                    Leaveword leaveword;
                    try
                    {
                        // A record that fails to bind is printed and skipped, so the result can
                        // hold fewer entries than recordCount.
                        leaveword = new Leaveword();
                        FieldBinder.populateFields(record, leaveword);
                        leaveWordList.add(leaveword);
                    }
                    catch (NumberFormatException nfe)
                    {
                        nfe.printStackTrace();
                    }
                    catch (IllegalArgumentException iae)
                    {
                        iae.printStackTrace();
                    }
                    catch (IllegalAccessException iae1)
                    {
                        iae1.printStackTrace();
                    }
                    catch (InstantiationException ie)
                    {
                        ie.printStackTrace();
                    }
                }
            }
        }
        return leaveWordList;
    }

    private static List buildDisplayItems(List leaveWords)
    {
        List items = new ArrayList();
        for (Leaveword leaveword : (List<Leaveword>) leaveWords)
        {
            Map<String, String> map = new HashMap<String, String>();
            map.put("leavePhone", leaveword.CallerPhone);
            // HangupTime loses its last three characters and index 10 becomes a space; a value
            // shaped yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm. It needs at least 13
            // characters, or StringBuilder throws StringIndexOutOfBoundsException.
            StringBuilder strb = new StringBuilder(leaveword.HangupTime);
            strb.delete(strb.length() - 3, strb.length());
            strb.replace(10, 11, " ");
            map.put("leaveTime", strb.toString());
            items.add(map);
        }
        return items;
    }

    final LeaveWordList list;

    /**
     * Runs off the UI thread; the list it returns is handed to onPostExecute.
     */
    protected final Object doInBackground(Object[] params)
    {
        return loadLeaveWords();
    }

    protected final void onPostExecute(Object result)
    {
        List leaveWords = (List) result;
        // loadingDialog was created in onPreExecute, which runs before this method.
        list.loadingDialog.dismiss();
        list.displayItems = new ArrayList();
        list.leaveWords = leaveWords;
        list.displayItems = buildDisplayItems(leaveWords);
        list.adapter = new LeaveWordAdapter(list);
        // One false per display item makes every row start unchecked and keeps checkedStates the
        // same length as displayItems and leaveWords.
        list.checkedStates = new ArrayList();
        for (int i = 0; i < list.displayItems.size(); i++)
        {
            list.checkedStates.add(false);
        }
        list.leaveListView.setAdapter(list.adapter);
        list.leaveListView.setOnItemClickListener(new LeaveWordItemClickListener(this, leaveWords));
        list.leaveListView.setOnCreateContextMenuListener(new LeaveWordContextMenuListener(this));
        list.leaveListView.setTextFilterEnabled(true);
    }

    protected final void onPreExecute()
    {
        list.loadingDialog = new ProgressDialog(list);
        list.loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        list.loadingDialog.setTitle("正在加载");
        list.loadingDialog.setMessage("留言列表加载中，请稍候...");
        list.loadingDialog.setIndeterminate(false);
        // Being cancelable lets the user dismiss the spinner, but that alone does not cancel the
        // running task.
        list.loadingDialog.setCancelable(true);
        list.loadingDialog.show();
    }
}

/*
 * Deletes one fax record picked from a list context menu. It shows a wait spinner, then passes
 * that record's fax and company IDs with code 2 to the shared fax sender. It then drops the entry
 * from the activity's lists, using the position in the menu info.
 */
package app.FenvaVel;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.AdapterView;

import dszy.FenvaVel.service.DFaxSender;

final class ContextMenuDeleteListener implements android.content.DialogInterface.OnClickListener {
    final SendFaxListActivity activity;
    private final AdapterView.AdapterContextMenuInfo info;

    ContextMenuDeleteListener(SendFaxListActivity activity, AdapterView.AdapterContextMenuInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("请稍候");
        activity.progressDialog.show();
        try {
            // The sender is created on first use and then reused by later deletions on the same
            // activity.
            if (activity.faxSender == null) {
                activity.faxSender = new DFaxSender();
            }
            int faxId = activity.faxes.get(info.position).FaxID;
            Log.d("qwe", "position:" + info.position);
            Log.d("qwe", "ID:" + faxId);
            int companyId = activity.faxes.get(info.position).CompanyID;
            activity.faxSender.sendDFax(faxId, companyId, 2);
            // Rows, checked flags and faxes are parallel lists indexed by list position, so the
            // same index is removed from all three to keep them aligned. If the send throws,
            // nothing is removed and the dialog stays open.
            activity.rows.remove(info.position);
            activity.checked.remove(info.position);
            activity.faxes.remove(info.position);
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

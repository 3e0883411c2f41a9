/*
 * Confirm handler for one fax chosen from the context menu. It shows a progress dialog and calls
 * DFaxSender.sendDFax with that fax's FaxID and CompanyID, then drops the row from the activity's
 * lists.
 */
package app.FenvaVel;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.AdapterView;

import app.libs.ReceiveFax;
import dszy.FenvaVel.service.DFaxSender;

final class ContextDeleteListener implements DialogInterface.OnClickListener {
    final NewFaxListActivity activity;
    private final AdapterView.AdapterContextMenuInfo info;

    ContextDeleteListener(NewFaxListActivity activity, AdapterView.AdapterContextMenuInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("请稍候");
        activity.progressDialog.show();
        try {
            // The sender is created lazily and kept on the activity, so later calls reuse it.
            if (activity.faxSender == null) {
                activity.faxSender = new DFaxSender();
            }
            // info.position indexes receiveFaxes, cachedFaxes and checked alike. All three drop
            // that index so they stay parallel.
            int fid = ((ReceiveFax) activity.receiveFaxes.get(info.position)).FaxID;
            int cid = ((ReceiveFax) activity.receiveFaxes.get(info.position)).CompanyID;
            // Both IDs are read before any list changes, and the lists change only after sendDFax
            // returns. If it throws, the catch leaves all three lists and the dialog as they were.
            activity.faxSender.sendDFax(fid, cid, 1);
            activity.cachedFaxes.remove(info.position);
            activity.checked.remove(info.position);
            activity.receiveFaxes.remove(info.position);
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

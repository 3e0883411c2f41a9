/*
 * Confirms deletion of the checked received faxes on the activity reached through
 * DeleteClickListener. It shows a wait dialog, sends one delete request per checked row through a
 * shared DFaxSender while counting them in pendingDeleteCount, then removes those rows from the
 * three parallel lists cachedFaxes, receiveFaxes and checked and refreshes the adapter.
 */
package app.FenvaVel;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import app.libs.ReceiveFax;
import dszy.FenvaVel.service.DFaxSender;

final class ReceivedFaxDeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener listener;

    ReceivedFaxDeleteConfirmListener(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The wait dialog is stored on the activity rather than in a local, so it stays reachable
        // after this handler returns.
        listener.activity.progressDialog = new ProgressDialog(listener.activity);
        listener.activity.progressDialog.setMessage("请稍候");
        listener.activity.progressDialog.show();
        // With no rows, nothing is sent. The pendingDeleteCount check below then reports that
        // nothing was chosen.
        if (listener.activity.cachedFaxes.size() > 0) {
            int i;
            for (i = 0; i < listener.activity.checked.size(); i++) {
                if (((Boolean) listener.activity.checked.get(i)).booleanValue()) {
                	// The sender is created once and kept on the activity. A failure to construct
                	// it is only logged.
                	if (listener.activity.faxSender == null) {
                        try {
                        	listener.activity.faxSender = new DFaxSender();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    int fid = ((ReceiveFax) listener.activity.receiveFaxes.get(i)).FaxID;
                    int cid = ((ReceiveFax) listener.activity.receiveFaxes.get(i)).CompanyID;
                    // Every checked row is sent before any removal, so index i still points at the
                    // same fax in receiveFaxes and checked.
                    listener.activity.faxSender.sendDFax(fid, cid, 1);
                    listener.activity.pendingDeleteCount++;
                }
            }
            // 删除选中项后下标回退一位，避免跳过相邻的选中项
            i = 0;
            // Example: checked is [true, true, false]. At i=0 the row is removed and i drops to
            // -1, then back to 0, where the former second row now sits and is removed too; the
            // false row then moves to 0 and is kept, leaving one row.
            while (i < listener.activity.checked.size()) {
                Log.d("qwe", "i=:" + i);
                if (((Boolean) listener.activity.checked.get(i)).booleanValue()
                        && listener.activity.checked.size() > i) {
                    // All three lists lose the same index so they stay parallel for the adapter
                    // and click handlers.
                    listener.activity.cachedFaxes.remove(i);
                    listener.activity.receiveFaxes.remove(i);
                    listener.activity.checked.remove(i);
                    Log.d("qwe", "newfaxlist i=:" + i);
                    i--;
                }
                i++;
            }
            // The confirm dialog is closed and the list redrawn only when there were rows to work
            // on.
            dialog.dismiss();
            listener.activity.faxListAdapter.notifyDataSetChanged();
        }
        // If pendingDeleteCount is still 0, no row was checked, so warn the user and close the
        // progress dialog.
        if (listener.activity.pendingDeleteCount == 0) {
            Toast.makeText(listener.activity, "请选择需要删除的记录！", 3000).show();
            listener.activity.progressDialog.dismiss();
        }
    }
}

/*
 * Handles the confirm button for deleting the checked records of the fax list. Each checked fax is
 * passed to the fax sender with its fax and company IDs, and the activity's pendingDeleteCount is
 * raised by one. The checked entries are then removed from the parallel rows, faxes and checked
 * lists, and the adapter is refreshed. All of this state lives on the activity, reached through
 * the enclosing click listener.
 */
package app.FenvaVel;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import dszy.FenvaVel.service.DFaxSender;

final class DeleteConfirmOkListener implements DialogInterface.OnClickListener {
    final SentFaxDeleteClickListener dialogListener;

    DeleteConfirmOkListener(SentFaxDeleteClickListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.dialogListener.activity.progressDialog = new ProgressDialog(this.dialogListener.activity);
        this.dialogListener.activity.progressDialog.setMessage("请稍候");
        this.dialogListener.activity.progressDialog.show();
        // With no rows, both passes are skipped and pendingDeleteCount is left as it was.
        if (this.dialogListener.activity.rows.size() > 0) {
            // The first pass only sends and counts. Removal waits for the second pass, so no
            // removal can shift an index while it is still being used to look up a fax.
            for (int i = 0; i < this.dialogListener.activity.checked.size(); i++) {
                if ((Boolean) this.dialogListener.activity.checked.get(i)) {
                    if (this.dialogListener.activity.faxSender == null) {
                        try {
                            this.dialogListener.activity.faxSender = new DFaxSender();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    int faxId = this.dialogListener.activity.faxes.get(i).FaxID;
                    int companyId = this.dialogListener.activity.faxes.get(i).CompanyID;
                    this.dialogListener.activity.faxSender.sendDFax(faxId, companyId, 2);
                    this.dialogListener.activity.pendingDeleteCount++;
                }
            }
            // Remove the checked rows; the index steps back after each removal
            for (int i = 0; i < this.dialogListener.activity.checked.size(); i++) {
                if ((Boolean) this.dialogListener.activity.checked.get(i)) {
                    if (this.dialogListener.activity.checked.size() > i) {
                        // With checked [true, true, false], index 0 is removed and i drops to -1,
                        // then rises to 0. That index now holds the old second entry, which is
                        // removed too, leaving only the unchecked entry.
                        this.dialogListener.activity.rows.remove(i);
                        this.dialogListener.activity.faxes.remove(i);
                        this.dialogListener.activity.checked.remove(i);
                        i--;
                    }
                }
            }
            this.dialogListener.activity.adapter.notifyDataSetChanged();
        }
        // Nothing here resets pendingDeleteCount, so it counts across calls. Only a zero shows the toast
        // and closes the spinner here.
        if (this.dialogListener.activity.pendingDeleteCount == 0) {
            Toast.makeText(this.dialogListener.activity, "请选择需要删除的记录！", 3000).show();
            this.dialogListener.activity.progressDialog.dismiss();
        }
        dialog.dismiss();
    }
}

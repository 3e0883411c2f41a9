/*
 * Positive-button handler of the bulk delete dialog on LeaveWordList. It shows a progress dialog,
 * sends one delete request through the list's DlwSender for each checked row, then removes those
 * rows from the parallel lists displayItems, leaveWords and checkedStates and refreshes the
 * adapter. The lists must stay index-aligned, because the checked flag at index i selects the
 * Leaveword at the same index. When deleteCount is zero after this, a toast is shown and the
 * progress dialog is dismissed.
 */
package app.FenvaVel;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import dszy.FenvaVel.service.DlwSender;
import app.libs.Leaveword;

final class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    DeleteConfirmListener(DeleteConfirmClickListener confirm)
    {
        this.confirm = confirm;
    }

    final DeleteConfirmClickListener confirm;

    public final void onClick(DialogInterface dialog, int which)
    {
        confirm.list.progressDialog = new ProgressDialog(confirm.list);
        confirm.list.progressDialog.setMessage("请稍候");
        confirm.list.progressDialog.show();
        if (confirm.list.displayItems.size() > 0)
        {
            for (int i = 0; i < confirm.list.checkedStates.size(); i++)
            {
                if (confirm.list.checkedStates.get(i))
                {
                    // The sender is created on first use and kept on the list, so later deletes
                    // reuse the same instance.
                    if (confirm.list.dlwSender == null)
                    {
                        try
                        {
                            confirm.list.dlwSender = new DlwSender();
                        }
                        catch (Exception err)
                        {
                            err.printStackTrace();
                        }
                    }
                    int leaveid = ((Leaveword) confirm.list.leaveWords.get(i)).LeaveID;
                    // LeaveID and CompanyID of the row at the same index together identify the
                    // message the delete request refers to.
                    int companyid = ((Leaveword) confirm.list.leaveWords.get(i)).CompanyID;
                    confirm.list.dlwSender.sendDlw(leaveid, companyid);
                    confirm.list.deleteCount = confirm.list.deleteCount + 1;
                }
            }
            // Drop the checked rows, stepping back after each removal
            int i2 = 0;
            while (i2 < confirm.list.checkedStates.size())
            {
                if (confirm.list.checkedStates.get(i2) && confirm.list.checkedStates.size() > i2)
                {
                    confirm.list.displayItems.remove(i2);
                    confirm.list.leaveWords.remove(i2);
                    Log.d("qwe", "leavelist i=:" + i2);
                    confirm.list.checkedStates.remove(i2);
                    // Stepping back makes the next pass re-examine index i2, which now holds the
                    // row that shifted down; flags [true, true, false] are removed twice at index
                    // 0 and end as [false].
                    i2--;
                }
                i2++;
            }
            dialog.dismiss();
            confirm.list.adapter.notifyDataSetChanged();
        }
        // deleteCount lives on the list and only grows here, so zero means no delete request has
        // gone out through it.
        if (confirm.list.deleteCount == 0)
        {
            Toast.makeText(confirm.list, "请选择需要删除的记录！", 3000).show();
            confirm.list.progressDialog.dismiss();
        }
    }
}

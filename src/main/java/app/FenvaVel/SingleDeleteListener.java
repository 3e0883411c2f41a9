/*
 * Positive-button handler that deletes the one leave word picked from the list's context menu. It
 * shows a progress dialog, sends a delete request for that row's LeaveID and CompanyID through the
 * list's DlwSender, then removes the row at info.position from displayItems, checkedStates and
 * leaveWords.
 */
package app.FenvaVel;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.AdapterView;

import dszy.FenvaVel.service.DlwSender;
import app.libs.Leaveword;

final class SingleDeleteListener implements DialogInterface.OnClickListener
{
    SingleDeleteListener(LeaveWordList list, AdapterView.AdapterContextMenuInfo info)
    {
        this.list = list;
        this.info = info;
    }

    final LeaveWordList list;
    private final AdapterView.AdapterContextMenuInfo info;

    public final void onClick(DialogInterface dialog, int which)
    {
        list.progressDialog = new ProgressDialog(list);
        list.progressDialog.setMessage("请稍候");
        list.progressDialog.show();
        // An exception before the removals leaves all three lists unchanged; the dialog is
        // dismissed either way.
        try
        {
            if (list.dlwSender == null)
            {
                list.dlwSender = new DlwSender();
            }
            int leaveid = ((Leaveword) list.leaveWords.get(info.position)).LeaveID;
            int companyid = ((Leaveword) list.leaveWords.get(info.position)).CompanyID;
            list.dlwSender.sendDlw(leaveid, companyid);
            list.displayItems.remove(info.position);
            list.checkedStates.remove(info.position);
            list.leaveWords.remove(info.position);
        }
        catch (Exception err)
        {
            err.printStackTrace();
        }
        dialog.dismiss();
    }
}

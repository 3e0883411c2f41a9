/*
 * Dialog button handler for LeaveWordList that dismisses the dialog and then asks the list's
 * adapter to redraw its rows.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class LeaveWordNotifyListener implements DialogInterface.OnClickListener
{
    LeaveWordNotifyListener(LeaveWordList list)
    {
        this.list = list;
    }

    final LeaveWordList list;

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        list.adapter.notifyDataSetChanged();
    }
}

/*
 * Dialog button handler for LeaveWordList whose click does nothing except dismiss the dialog it
 * belongs to.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class LeaveWordDismissListener implements DialogInterface.OnClickListener
{
    LeaveWordDismissListener(LeaveWordList list)
    {
        this.list = list;
    }

    final LeaveWordList list;

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}

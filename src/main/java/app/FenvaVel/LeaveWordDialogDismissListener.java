/*
 * Dialog button handler for LeaveWordList that only dismisses the dialog, leaving the list and its
 * adapter untouched.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class LeaveWordDialogDismissListener implements DialogInterface.OnClickListener
{
    LeaveWordDialogDismissListener(LeaveWordList list)
    {
        this.list = list;
    }

    final LeaveWordList list;

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}

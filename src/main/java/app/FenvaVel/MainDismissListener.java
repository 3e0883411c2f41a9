/*
 * Dialog button handler for MainActivity whose click only dismisses the dialog and touches nothing
 * on the activity.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class MainDismissListener implements DialogInterface.OnClickListener
{
    MainDismissListener(MainActivity activity)
    {
        this.activity = activity;
    }

    final MainActivity activity;

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}

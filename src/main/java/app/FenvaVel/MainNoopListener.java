/*
 * Dialog button handler for MainActivity that does nothing beyond dismissing the clicked dialog.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class MainNoopListener implements DialogInterface.OnClickListener
{
    MainNoopListener(MainActivity activity)
    {
        this.activity = activity;
    }

    final MainActivity activity;

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}

/*
 * Exit handler for a MainActivity dialog. If the activity still holds its service intent, it
 * clears HandlerDataService.running, stops that service and nulls the intent so a later exit skips
 * this step; the EXIT broadcast goes out either way.
 */
package app.FenvaVel;

import android.content.DialogInterface;
import android.content.Intent;

final class MainExitListener implements DialogInterface.OnClickListener
{
    MainExitListener(MainActivity activity)
    {
        this.activity = activity;
    }

    final MainActivity activity;

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        if (activity.intent != null)
        {
            HandlerDataService.running = false;
            activity.stopService(activity.intent);
            activity.intent = null;
        }
        Intent stopintent = new Intent("com.dianshi.action.EXIT");
        activity.sendBroadcast(stopintent);
    }
}

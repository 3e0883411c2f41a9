/*
 * Exit handler for a LoginActivity dialog: it dismisses the dialog, sets
 * HandlerDataService.exitFlag to false and broadcasts the app's EXIT action for receivers to act
 * on.
 */
package app.FenvaVel;

import android.content.DialogInterface;
import android.content.Intent;

final class LoginExitListener implements DialogInterface.OnClickListener
{
    LoginExitListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    final LoginActivity activity;

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        HandlerDataService.exitFlag = false;
        Intent stopintent = new Intent("com.dianshi.action.EXIT");
        activity.sendBroadcast(stopintent);
    }
}

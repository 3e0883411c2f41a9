/*
 * Success handler for a LoginActivity dialog: it commits the pending preference edits, drops the
 * static loginHandler, closes the progress and the dialog, then opens MainActivity and finishes
 * the login screen.
 */
package app.FenvaVel;

import android.content.DialogInterface;
import android.content.Intent;

final class LoginSuccessListener implements DialogInterface.OnClickListener
{
    LoginSuccessListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    final LoginActivity activity;

    public final void onClick(DialogInterface dialog, int which)
    {
        activity.prefsEditor.commit();
        LoginActivity.loginHandler = null;
        activity.loginProgress.dismiss();
        dialog.dismiss();
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}

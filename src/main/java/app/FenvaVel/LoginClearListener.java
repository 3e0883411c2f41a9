/*
 * Dialog handler that marks all stored preferences for removal on the editor without committing,
 * drops the static loginHandler, closes the login progress and the dialog, and finishes
 * LoginActivity.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class LoginClearListener implements DialogInterface.OnClickListener
{
    LoginClearListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    final LoginActivity activity;

    public final void onClick(DialogInterface dialog, int which)
    {
        activity.prefsEditor.clear();
        LoginActivity.loginHandler = null;
        activity.loginProgress.dismiss();
        dialog.dismiss();
        activity.finish();
    }
}

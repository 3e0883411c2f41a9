/*
 * Dialog button handler that closes both LoginActivity's login progress dialog and the clicked
 * dialog, leaving the activity open.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class LoginCloseDialogListener implements DialogInterface.OnClickListener
{
    LoginCloseDialogListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    final LoginActivity activity;

    public final void onClick(DialogInterface dialog, int which)
    {
        activity.loginProgress.dismiss();
        dialog.dismiss();
    }
}

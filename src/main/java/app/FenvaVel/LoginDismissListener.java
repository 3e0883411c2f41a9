/*
 * Dialog button handler for LoginActivity that only dismisses the clicked dialog; the login
 * progress dialog is left as it is.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class LoginDismissListener implements DialogInterface.OnClickListener
{
    LoginDismissListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    final LoginActivity activity;

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}

/*
 * Negative-button handler for a LoginActivity dialog; a click only dismisses the dialog and
 * changes no login state.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class LoginCancelListener implements DialogInterface.OnClickListener
{
    LoginCancelListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    final LoginActivity activity;

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}

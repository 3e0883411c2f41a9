/*
 * Dialog button handler for the password screen that dismisses the dialog on any button press.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class PasswordDialogDismissListener implements DialogInterface.OnClickListener {
    final SetPassWord activity;

    PasswordDialogDismissListener(SetPassWord activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Negative-button handler for the add-contact dialog. It only dismisses the dialog, so no contact
 * is added and no invite is sent.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class AddContactCancelListener implements DialogInterface.OnClickListener {
    final InviteCheckTask task;

    AddContactCancelListener(InviteCheckTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Negative-button handler for the manual invite dialog, paired with ManualInviteConfirmListener;
 * unlike that class it never reads the InviteCheckTask it is given.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class ManualInviteCancelListener implements DialogInterface.OnClickListener {
    final InviteCheckTask task;

    ManualInviteCancelListener(InviteCheckTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cancel only closes the dialog, so no invite is sent.
        dialog.dismiss();
    }
}

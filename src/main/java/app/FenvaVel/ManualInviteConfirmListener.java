/*
 * Positive-button handler for the manual invite dialog: it takes the number from the
 * InviteCheckTask's invite, wraps it in an invite intent, hands both to that invite's sender and
 * then closes the dialog.
 */
package app.FenvaVel;

import android.content.DialogInterface;
import android.content.Intent;

final class ManualInviteConfirmListener implements DialogInterface.OnClickListener {
    final InviteCheckTask task;

    ManualInviteConfirmListener(InviteCheckTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The invite intent carries the number under the "number" extra, and the sender also
        // receives the number directly.
        Intent sendIntent = new Intent();
        sendIntent.setAction("android.provider.Invite.INT_RECEIVED");
        sendIntent.putExtra("number", task.invite.number);
        task.invite.inviteSender.sendInvite(task.invite.number, sendIntent);
        dialog.dismiss();
    }
}

package app.FenvaVel;

import android.content.DialogInterface;

final class InviteCancelListener2 implements DialogInterface.OnClickListener {
    final InviteCheckTask task;

    InviteCancelListener2(InviteCheckTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cancel only closes the dialog, so no invite is sent.
        dialog.dismiss();
    }
}

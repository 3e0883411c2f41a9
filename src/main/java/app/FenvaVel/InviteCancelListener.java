/*
 * Negative-button handler of an Invite dialog that only dismisses the dialog and sends no
 * invitations.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class InviteCancelListener implements DialogInterface.OnClickListener
{
    InviteCancelListener(Invite invite)
    {
        this.invite = invite;
    }

    final Invite invite;

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}

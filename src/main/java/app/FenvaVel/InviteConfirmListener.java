/*
 * Positive-button handler of an Invite dialog: it puts the selected numbers under the key
 * "numbers" in an intent for InviteSuccessReceiver, hands it to inviteSender, then dismisses the
 * dialog.
 */
package app.FenvaVel;

import android.content.DialogInterface;
import android.content.Intent;

final class InviteConfirmListener implements DialogInterface.OnClickListener
{
    InviteConfirmListener(Invite invite)
    {
        this.invite = invite;
    }

    final Invite invite;

    public final void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent(invite, InviteSuccessReceiver.class);
        intent.putStringArrayListExtra("numbers", invite.selectedNumbers);
        invite.inviteSender.send(intent);
        dialog.dismiss();
    }
}

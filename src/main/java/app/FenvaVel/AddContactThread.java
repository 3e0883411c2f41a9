package app.FenvaVel;

import android.content.Intent;

/**
 * Adds the contact, then sends the same invite intent that ManualInviteConfirmListener sends for
 * known numbers.
 */
final class AddContactThread extends Thread {
    private final String contactName;
    final AddContactConfirmListener listener;

    AddContactThread(AddContactConfirmListener listener, String contactName) {
        super();
        this.listener = listener;
        this.contactName = contactName;
    }

    @Override
    public final void run() {
        // Uses the contactManager created in InviteCheckTask.doInBackground. The contact is
        // added before the invite goes out.
        listener.task.invite.contactManager.addContact(listener.task.invite.number, this.contactName);
        Intent inviteIntent = new Intent();
        inviteIntent.setAction("android.provider.Invite.INT_RECEIVED");
        inviteIntent.putExtra("number", listener.task.invite.number);
        listener.task.invite.inviteSender.sendInvite(listener.task.invite.number, inviteIntent);
    }
}

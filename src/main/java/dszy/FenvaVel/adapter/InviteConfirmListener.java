/*
 * Sends an SMS invite to the contact once the dialog is confirmed, then closes the dialog. It uses
 * the context of the adapter, reached through the parent click listener.
 */
package dszy.FenvaVel.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import dszy.FenvaVel.domain.Contact;
import dszy.FenvaVel.service.SmsHelper;

final class InviteConfirmListener
  implements DialogInterface.OnClickListener
{
  private final Contact contact;
  final InviteClickListener parentListener;
  
  InviteConfirmListener(InviteClickListener parentListener, Contact contact)
  {
    this.parentListener = parentListener;
    this.contact = contact;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    SmsHelper smsHelper = new SmsHelper(this.parentListener.adapter.context);
    Log.i("FaxContactsAdapter", this.contact.getNumber());
    Intent intent = new Intent();
    // The intent carries the invitee's number under "number" and is handed to sendInvite together
    // with that number.
    intent.setAction("android.provider.Invite.INT_RECEIVED");
    intent.putExtra("number", this.contact.getNumber());
    smsHelper.sendInvite(this.contact.getNumber(), intent);
    // The dialog closes only after sendInvite returns; an exception there leaves it open.
    dialog.dismiss();
  }
}

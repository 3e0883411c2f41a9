package dszy.FenvaVel.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import dszy.FenvaVel.domain.Contact;
import dszy.FenvaVel.service.SmsHelper;

/**
 * Confirm button of the invite dialog.
 */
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
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    SmsHelper localSmsHelper = new SmsHelper(this.parentListener.adapter.context);
    Log.i("FaxContactsAdapter", this.contact.getNumber());
    Intent localIntent = new Intent();
    // The intent carries this action and the contact's number under "number". It is handed to
    // SmsHelper along with the number.
    localIntent.setAction("android.provider.Invite.INT_RECEIVED");
    localIntent.putExtra("number", this.contact.getNumber());
    localSmsHelper.sendInvite(this.contact.getNumber(), localIntent);
    // The dialog closes only after sendInvitation returns; an exception there leaves it open.
    paramDialogInterface.dismiss();
  }
}

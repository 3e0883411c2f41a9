/*
 * Asks for confirmation before inviting a contact. A click builds a dialog naming the contact; its
 * confirm button hands off to InviteConfirmListener, and its cancel button only closes it.
 */
package dszy.FenvaVel.adapter;

import android.app.AlertDialog;
import android.view.View;

import dszy.FenvaVel.domain.Contact;

final class InviteClickListener
  implements View.OnClickListener
{
  final FaxContactsAdapter adapter;
  private final Contact contact;
  
  InviteClickListener(FaxContactsAdapter adapter, Contact contact)
  {
    this.adapter = adapter;
    this.contact = contact;
  }
  
  public final void onClick(View view)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
    builder.setTitle("邀请好友");
    // The message tells the user that repeated invites count as one.
    builder.setMessage("是否给" + this.contact.getName() + "发送邀请，是请点确定，否请取消。重复邀请将算做一次。");
    builder.setPositiveButton("确定", new InviteConfirmListener(this, this.contact));
    builder.setNegativeButton("取消", new InviteCancelListener(this));
    AlertDialog dialog = builder.create();
    dialog.show();
  }
}

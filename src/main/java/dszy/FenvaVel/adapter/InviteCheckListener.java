/*
 * Mirrors one invite row's checkbox into the adapter. The row's slot in checked follows the box,
 * and the contact's number is added to or removed from selectedNumbers.
 */
package dszy.FenvaVel.adapter;

import android.widget.CompoundButton;

import dszy.FenvaVel.domain.Contact;

final class InviteCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  private final int position;
  final InviteAdapter adapter;

  private final Contact contact;
  
  InviteCheckListener(InviteAdapter adapter, int position, Contact contact)
  {
    this.adapter = adapter;
    this.position = position;
    this.contact = contact;
  }
  
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if (isChecked)
    {
      this.adapter.checked[this.position] = true;
      
      this.adapter.selectedNumbers.add(this.contact.getNumber());
    }
    else
    {
      this.adapter.checked[this.position] = false;
      
      String number = this.contact.getNumber();
      // ArrayList.remove drops only the first equal entry, so a number that was added twice stays
      // in the list once.
      this.adapter.selectedNumbers.remove(number);
    }
  }
}

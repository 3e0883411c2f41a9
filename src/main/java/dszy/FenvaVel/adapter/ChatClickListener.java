/*
 * Opens the ChatsList screen for one contact when its view is clicked. The contact's name, number
 * and company id go along as extras, and the adapter supplies the context that builds the intent
 * and starts the activity.
 */
package dszy.FenvaVel.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.FenvaVel.ChatsList;
import dszy.FenvaVel.domain.Contact;

final class ChatClickListener
  implements View.OnClickListener
{
  private final Contact contact;
  final FaxContactsAdapter adapter;

  ChatClickListener(FaxContactsAdapter adapter, Contact contact)
  {
    this.adapter = adapter;
    this.contact = contact;
  }
  
  public final void onClick(View view)
  {
    Bundle bundle = new Bundle();
    String name = this.contact.getName();
    String oppNumber = this.contact.getNumber();
    int oppCompanyId = this.contact.getCompanyId();
    // Values are read from the contact at click time, not when the listener was made.
    bundle.putString("oppNumber", oppNumber);
    bundle.putString("name", name);
    bundle.putInt("oppCompanyId", oppCompanyId);
    Intent intent = new Intent(this.adapter.context, ChatsList.class);
    intent.putExtras(bundle);
    this.adapter.context.startActivity(intent);
  }
}

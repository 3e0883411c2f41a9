/*
 * Opens NewSendFaxActivity for one contact when clicked, passing its number under "number". The
 * adapter supplies the context used both to build the intent and to start the activity.
 */
package dszy.FenvaVel.adapter;

import android.content.Intent;
import android.view.View;

import app.FenvaVel.NewSendFaxActivity;
import dszy.FenvaVel.domain.Contact;

final class SendFaxClickListener
  implements View.OnClickListener
{
  private final Contact contact;
  final FaxContactsAdapter adapter;
  
  SendFaxClickListener(FaxContactsAdapter adapter, Contact contact)
  {
    this.adapter = adapter;
    this.contact = contact;
  }
  
  public final void onClick(View view)
  {
	  Intent intent = new Intent(adapter.context, NewSendFaxActivity.class);
	  intent.putExtra("number", contact.getNumber());
	  adapter.context.startActivity(intent);
  }
}

package dszy.FenvaVel.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one contacts row. It is stored as the row's tag so a reused row skips
 * findViewById.
 */
public final class ContactViewHolder2
{
  public Button chatButton;
  public Button inviteButton;
  public ImageView photo;
  public Button sendFaxButton;
  public TextView name;
  public TextView number;
  public Button onlineButton;
  final ContactsAdapter2 adapter;
  
  public ContactViewHolder2(ContactsAdapter2 paramContactsAdapter2){
	adapter = paramContactsAdapter2;
  }
}

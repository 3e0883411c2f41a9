/*
 * Plain holder of public view fields plus a final reference to the FaxContactsAdapter passed at
 * construction; it has no methods of its own.
 */
package dszy.FenvaVel.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one contacts row. It is stored as the row's tag so a reused row skips
 * findViewById.
 */
public final class FaxContactViewHolder
{
  public Button chatButton;
  public Button inviteButton;
  public ImageView photo;
  public Button sendFaxButton;
  public TextView name;
  public TextView number;
  public Button onlineButton;
  final FaxContactsAdapter adapter;
  
  public FaxContactViewHolder(FaxContactsAdapter adapter){
	this.adapter = adapter;
  }
}

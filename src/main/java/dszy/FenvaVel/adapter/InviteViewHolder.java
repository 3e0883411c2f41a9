/*
 * Holds the four views of one invite row; InviteAdapter fills them in and stores the holder as the
 * row's tag.
 */
package dszy.FenvaVel.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class InviteViewHolder
{
  public CheckBox select;
  public ImageView photo;
  public TextView name;
  public TextView number;

  final InviteAdapter adapter;
  
  public InviteViewHolder(InviteAdapter adapter){
	this.adapter = adapter;
  }
}

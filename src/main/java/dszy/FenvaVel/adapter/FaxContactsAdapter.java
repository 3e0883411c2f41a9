/*
 * Turns a list of Contact objects into rows of the fax contacts screen, reusing row views through
 * a view holder stored as each view's tag. getCount sizes the list, and getView fills the holder's
 * photo, name, number and buttons from the contact at that position. It then attaches fresh
 * invite, send-fax and chat click listeners that carry the adapter and that contact. The list is
 * held by reference, not copied, so changes to it show up the next time rows are drawn.
 */
package dszy.FenvaVel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import dszy.FenvaVel.R;
import dszy.FenvaVel.domain.Contact;

import java.util.List;

/**
 * List adapter for contacts. Each row shows photo, name, number and the invite, send-fax, chat and
 * online buttons, all bound to the contact at that position.
 */
public final class FaxContactsAdapter extends BaseAdapter
{
  Context context;
  private LayoutInflater inflater; // 布局装入器对象
  /**
   * Raw list: every element must be a Contact, since getView casts each one; null is allowed and
   * reads as empty.
   */
  private List contacts;
  
  /**
   * The inflater is made once here from the context so every getView call reuses it.
   */
  public FaxContactsAdapter(Context context, List contacts)
  {
    this.context = context;
    this.inflater = LayoutInflater.from(this.context); // 创建视图容器，并设置上下文
    this.contacts = contacts;
  }
  
  public final int getCount()
  {
    // A null list counts as empty, so the list shows no rows.
    return this.contacts != null ? this.contacts.size() : 0; // 确定数组长度
  }
  
  public final Object getItem(int position)
  {
    return null;
  }
  
  public final long getItemId(int position)
  {
    // The row id is simply the position.
    return position;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // getView is reached only for positions below getCount, so with a null list it is never called
    // and this size call is not hit.
    Log.i("FaxContactsAdapter", "items.size" + contacts.size());
    FaxContactViewHolder holder;
    // A row is inflated only when there is none to reuse. Its holder is stored as the tag so later
    // calls skip the findViewById lookups.
    if (convertView == null)
    {
      holder = new FaxContactViewHolder(this);
      
      convertView = inflater.inflate(R.layout.fax_contacts_item, null);
      holder.photo = (ImageView) convertView.findViewById(R.id.fax_contact_photo);
      holder.name = ((TextView) convertView.findViewById(R.id.fax_contact_name));
      holder.number = ((TextView) convertView.findViewById(R.id.fax_contact_number));

      holder.inviteButton = ((Button) convertView.findViewById(R.id.contact_invite));
      holder.sendFaxButton = ((Button) convertView.findViewById(R.id.contact_send_fax));
      holder.chatButton = ((Button) convertView.findViewById(R.id.contact_chat));
      holder.onlineButton = ((Button) convertView.findViewById(R.id.contact_online));
      convertView.setTag(holder);
    }
    else
    {
      holder = (FaxContactViewHolder) convertView.getTag();
      
    }
    // Everything below is set again on every call, because a reused row still shows the previous
    // contact's values.
    Contact contact = (Contact) contacts.get(position);
    
    Bitmap photo = contact.getPhoto();
    if (photo != null)
    {
      holder.photo.setImageBitmap(photo);
    }
    else
    {
      holder.photo.setImageResource(R.drawable.default_p);
    }
    // Invite state 0 shows the invite button, bound to this contact; 1 hides it. Any other value
    // leaves the button as the reused row had it.
    switch (contact.getInviteState())
    {
      // getInviteState returns 1 for any state above 0, so registered contacts (state 1) and
      // friends (state 2) both hide the button; only state 0 shows it.
      case 0: 
        holder.inviteButton.setVisibility(View.VISIBLE);
        holder.inviteButton.setOnClickListener(new InviteClickListener(this, contact));
        break;
      case 1: 
        holder.inviteButton.setVisibility(View.GONE);
        break;
    }
    // The flag comes from Contact.isOnline, which ContactLookup.markOnline sets from the online
    // company ids; no listener is attached to this button here.
    if (contact.isOnline()) {
      holder.onlineButton.setVisibility(View.VISIBLE);
    }
    else
    {
      holder.onlineButton.setVisibility(View.GONE);
    }
    holder.name.setText(contact.getName());
    holder.number.setText(contact.getNumber());
    
    // Listeners are replaced on each call so a click acts on the contact now shown in this row.
    holder.sendFaxButton.setOnClickListener(new SendFaxClickListener(this, contact));
    holder.chatButton.setOnClickListener(new ChatClickListener(this, contact));
    
    return convertView;
  }
}

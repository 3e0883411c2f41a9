/*
 * Shows contacts as invite rows, each with a photo, name, number and checkbox, and remembers which
 * rows are checked. The checked array is indexed by position and sized from the list at
 * construction. InviteCheckListener writes both checked and selectedNumbers, and getView reads
 * checked back so a redrawn row keeps its tick. Every row is inflated afresh, ignoring any view
 * passed in for reuse.
 */
package dszy.FenvaVel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import dszy.FenvaVel.R;
import dszy.FenvaVel.domain.Contact;

import java.util.ArrayList;
import java.util.List;

public final class InviteAdapter extends BaseAdapter
{
  private List contacts;
  private LayoutInflater inflater; // 布局装入器对象
  ArrayList selectedNumbers;
  boolean[] checked;
  
  /**
   * Takes the list as given; the public constructor must also set selectedNumbers and checked
   * before any row is drawn.
   */
  private InviteAdapter(Context context, List contacts)
  {
    this.contacts = contacts;
    this.inflater = LayoutInflater.from(context); // 创建视图容器，并设置上下文
  }
  
  public InviteAdapter(Context context, List list, ArrayList selectedNumbers)
  {
    this(context, list);
    this.selectedNumbers = selectedNumbers;
    // checked gets one slot per contact at this moment, so every position drawn must stay below
    // this size.
    this.checked = new boolean[list.size()];
  }
  
  public final int getCount()
  {
    return this.contacts != null ? this.contacts.size() : 0; // 确定数组长度
  }
  
  public final Object getItem(int position)
  {
    // Returns a freshly built row view with no parent, rather than the contact itself.
    return getView(position, null, null);
  }
  
  public final long getItemId(int position)
  {
    return position;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    InviteViewHolder viewHolder = new InviteViewHolder(this);
    
    Contact contact = (Contact) this.contacts.get(position);
    convertView = inflater.inflate(R.layout.invite_item, null);
    viewHolder.photo = ((ImageView) convertView.findViewById(R.id.nip_photo));
    viewHolder.name = ((TextView) convertView.findViewById(R.id.nip_name));
    viewHolder.number = ((TextView) convertView.findViewById(R.id.nip_number));
    viewHolder.select = ((CheckBox) convertView.findViewById(R.id.select));
    convertView.setTag(viewHolder);
    
    Bitmap photo = contact.getPhoto();
    if (photo != null)
    {
      viewHolder.photo.setImageBitmap(photo);
    }
    else
    {
      viewHolder.photo.setImageResource(R.drawable.default_p);
    }
    if (this.checked[position])
    {
      viewHolder.select.setChecked(true);
      Log.i("InviteAdapter", "is checked:" + this.checked[position]);
    }
    else
    {
      viewHolder.select.setChecked(false);
    }
    viewHolder.name.setText(contact.getName());
    viewHolder.number.setText(contact.getNumber());
    
    // Attached after setChecked, so restoring a checked row does not add its number to
    // selectedNumbers a second time.
    viewHolder.select.setOnCheckedChangeListener(new InviteCheckListener(this, position, contact));
    
    return convertView;
  }
  
}

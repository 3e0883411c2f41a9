/*
 * Lists contacts as rows showing a photo, name and number. A row handed back for reuse keeps its
 * holder in the view tag, so only new rows are inflated and searched. Every row then gets the
 * current contact's data.
 */
package dszy.FenvaVel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dszy.FenvaVel.R;
import dszy.FenvaVel.domain.Contact;

import java.util.List;

public final class NewMessageAdapter extends BaseAdapter
{
  private Context context;
  private LayoutInflater inflater; // 布局装入器对象
  private List contacts;
  
  public NewMessageAdapter(Context context, List contacts)
  {
    this.context = context;
    this.inflater = LayoutInflater.from(this.context); // 创建视图容器，并设置上下文
    this.contacts = contacts;
  }
  
  public final int getCount()
  {
    // A null list shows as empty rather than failing.
    return contacts != null ? contacts.size() : 0; // 确定数组长度
  }
  
  public final Object getItem(int position)
  {
    // No item object is exposed; callers get null for any position.
    return null;
  }
  
  public final long getItemId(int position)
  {
    return position;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    Contact contact = (Contact) contacts.get(position);
    PhotoTextHolder holder;
    if (convertView == null)
    {
      holder = new PhotoTextHolder(this);
      
      convertView = inflater.inflate(R.layout.new_message_item, null);
      holder.photo = ((ImageView) convertView.findViewById(R.id.new_message_image));
      holder.title = ((TextView) convertView.findViewById(R.id.new_message_name));
      holder.subtitle = ((TextView) convertView.findViewById(R.id.new_message_number));
      convertView.setTag(holder);
    }
    else
    {
      // A reused row's tag must be a PhotoTextHolder, which was set when the row was first
      // inflated here.
      holder = (PhotoTextHolder) convertView.getTag();
    }
    // Both branches set the image, so a reused row never keeps the previous contact's photo.
    Bitmap photo = contact.getPhoto();
    if (photo != null)
    {
      holder.photo.setImageBitmap(photo);
    }
    else
    {
      holder.photo.setImageResource(R.drawable.default_p);
    }
    holder.title.setText(contact.getName());
    holder.subtitle.setText(contact.getNumber());
    
    return convertView;
  }
}

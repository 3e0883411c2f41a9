/*
 * Shows a list of Contact objects, each row with a photo, a name and a number. Row views are
 * recycled through a ContactViewHolder kept as the view's tag. A null list counts as empty in
 * getCount, and a contact without a photo falls back to a default drawable.
 */
package dszy.FenvaVel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dszy.FenvaVel.R;

import dszy.FenvaVel.domain.Contact;

import java.util.List;

/**
 * List adapter for fax contacts.
 */
public final class ContactsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List items;

    public ContactsAdapter(Context context, List items) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
    }

    public final int getCount() {
        if (items != null){
            return items.size();
        }else{
            return 0;
        }
    }

    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return position;
    }

    /**
     * A row is inflated and tagged only when no recycled view is given; otherwise the holder comes
     * from the tag, so every row view passed in must have been built here.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
    	ContactViewHolder holder;
        Log.i("FaxContactsAdapter", "items.size"+this.items.size());
        if (convertView == null) {
            holder = new ContactViewHolder(this);
            convertView = inflater.inflate(R.layout.senum_item, null);
            holder.photo = (ImageView) convertView.findViewById(R.id.fax_contact_photo);
            holder.name = (TextView) convertView.findViewById(R.id.fax_contact_name);
            holder.number = (TextView) convertView.findViewById(R.id.fax_contact_number);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        // items must hold Contact objects; the cast fails on anything else.
        Contact contact = (Contact) items.get(position);
        Bitmap photo = contact.getPhoto();
        // A recycled row keeps its old bitmap unless it is replaced, so both branches set an
        // image.
        if (photo != null) {
            holder.photo.setImageBitmap(photo);
        } else {
            holder.photo.setImageResource(R.drawable.default_p);
        }
        holder.name.setText(contact.getName());
        holder.number.setText(contact.getNumber());
        return convertView;
    }

}

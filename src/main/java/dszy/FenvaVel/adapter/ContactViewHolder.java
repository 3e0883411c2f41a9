/*
 * Holds the photo, name and number views of one contact row, so a recycled row skips the view
 * lookups.
 */
package dszy.FenvaVel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ContactViewHolder {
    public ImageView photo;
    public TextView name;
    public TextView number;
    final ContactsAdapter owner;

    public ContactViewHolder(ContactsAdapter owner) {
        this.owner = owner;
    }
}

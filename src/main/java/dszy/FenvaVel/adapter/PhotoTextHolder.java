/*
 * Holds title, subtitle and photo views for one row, with a reference to its NewMessageAdapter
 * owner.
 */
package dszy.FenvaVel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class PhotoTextHolder {
    public TextView title;
    public TextView subtitle;
    public ImageView photo;
    final NewMessageAdapter owner;

    public PhotoTextHolder(NewMessageAdapter owner) {
        this.owner = owner;
    }
}

/*
 * Holds the thumbnail and cancel button of one queued fax image row.
 */
package dszy.FenvaVel.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;

public final class SendFaxViewHolder {
    public ImageView image;
    public ImageButton cancelButton;
    final SendFaxAdapter owner;

    public SendFaxViewHolder(SendFaxAdapter owner) {
        this.owner = owner;
    }
}

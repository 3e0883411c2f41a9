/*
 * Lists the images queued for a fax; each item is a file path shown as a 64 by 64 thumbnail with a
 * cancel button. Row views are recycled through a SendFaxViewHolder kept as the view's tag. A
 * cancel click goes to the sending activity through SendFaxDeleteListener instead of changing the
 * list here.
 */
package dszy.FenvaVel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import dszy.FenvaVel.R;
import app.libs.BitmapScaler;

import java.util.List;

/**
 * Adapter for the queue of images to be sent as a fax.
 */
public final class SendFaxAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List items;

    public SendFaxAdapter(Context context, List items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public final int getCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    /**
     * Returns a newly built row view for the position rather than the stored path.
     */
    public final Object getItem(int position) {
        return getView(position, null, null);
    }

    public final long getItemId(final int position) {
        return position;
    }

    // each item holds the path of the image to show as a thumbnail
    public final View getView(final int position, View convertView, ViewGroup parent) {
    	SendFaxViewHolder holder;
        if (convertView == null) {
            holder = new SendFaxViewHolder(this);
            convertView = inflater.inflate(R.layout.new_sendfax_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.send_fax_imgFax);
            holder.cancelButton = (ImageButton) convertView.findViewById(R.id.send_fax_cancel);
            convertView.setTag(holder);
        } else {
            holder = (SendFaxViewHolder) convertView.getTag();
        }
        String path = (String) this.items.get(position);
        // The file is first decoded at reduced size by BitmapScaler, then scaled to 64 by 64.
        Bitmap bm = BitmapScaler.decodeSampledBitmap(path, 100);
        Bitmap scaleBm = BitmapScaler.scaleBitmap(bm, 64, 64);
        holder.image.setImageBitmap(scaleBm);
        // A new listener is set on each bind, so a recycled row reports its current position.
        holder.cancelButton.setOnClickListener(new SendFaxDeleteListener(this, position));
        return convertView;
    }

}

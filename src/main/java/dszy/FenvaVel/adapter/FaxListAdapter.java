package dszy.FenvaVel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import dszy.FenvaVel.R;
import app.libs.BitmapScaler;

import java.util.HashMap;
import java.util.List;

/**
 * Fax thumbnails with checkboxes. Each item is a HashMap holding "checked" (Boolean) and
 * "faxImgUrl" (String).
 */
public final class FaxListAdapter extends SimpleAdapter
{
  final List items;
  final Context context; // 操作上下文
  private final LayoutInflater inflater; // 布局装入器对象
  /**
   * Shared with the caller and changed in place by the checkbox listeners.
   */
  List selectedUrls;
  
  public FaxListAdapter(Context context, List items, String[] from, int[] to, List selectedUrls)
  {
    super(context, items, R.layout.fax_list_item, from, to);
    this.context = context;
    this.items = items;
    this.inflater = LayoutInflater.from(context);
    this.selectedUrls = selectedUrls;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // A new row is inflated only when there is none to reuse. Either way the row then gets this
    // item's check state, listener and thumbnail.
    FaxViewHolder holder;
    if (convertView == null)
    {
      convertView = this.inflater.inflate(R.layout.fax_list_item, null);
      holder = new FaxViewHolder(this);
      holder.checkBox = ((CheckBox) convertView.findViewById(R.id.send_fax_chkFax));
      holder.image = ((ImageView) convertView.findViewById(R.id.send_fax_imgFax));
      convertView.setTag(holder);
    }
    else
    {
      holder = (FaxViewHolder) convertView.getTag();
    }
    // "checked" must be present; a missing value throws NullPointerException on unboxing.
    boolean checked = ((Boolean) ((HashMap) items.get(position)).get("checked")).booleanValue();
    String faxImgUrl = (String) ((HashMap) items.get(position)).get("faxImgUrl");
    // The previous item's listener comes off first, so that setting this item's state does not
    // reach it.
    holder.checkBox.setOnCheckedChangeListener(null);
    holder.checkBox.setChecked(checked);
    holder.checkBox.setOnCheckedChangeListener(new FaxCheckListener(this, faxImgUrl, (HashMap) items.get(position)));
    try
    {
      // Decodes a reduced bitmap from the file, then scales it for the thumbnail.
      Bitmap bitmap = BitmapScaler.decodeSampledBitmap(faxImgUrl, 64);
      bitmap = BitmapScaler.scaleBitmap(bitmap, 128, 64);
      holder.image.setImageBitmap(bitmap);
    }
    catch (OutOfMemoryError e)
    {
    }
    return convertView;
  }
}

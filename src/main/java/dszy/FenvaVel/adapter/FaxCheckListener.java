package dszy.FenvaVel.adapter;

import android.widget.CompoundButton;

import java.util.HashMap;

/**
 * Keeps selectedUrls in step with one row's checkbox: checking adds the URL, unchecking removes
 * it. The item's "checked" follows, so the row shows the same state when it is drawn again.
 */
final class FaxCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  private final String imageUrl;
  private final HashMap item;
  final FaxListAdapter adapter;
  
  FaxCheckListener(FaxListAdapter adapter, String imageUrl, HashMap item)
  {
    this.adapter = adapter;
    this.imageUrl = imageUrl;
    this.item = item;
  }
  
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    this.item.put("checked", isChecked);
    if (isChecked) {
      this.adapter.selectedUrls.add(this.imageUrl);
    } else {
      // List.remove drops only the first equal entry.
      this.adapter.selectedUrls.remove(this.imageUrl);
    }
  }
}

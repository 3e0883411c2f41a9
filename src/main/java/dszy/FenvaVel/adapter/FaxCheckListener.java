package dszy.FenvaVel.adapter;

import android.widget.CompoundButton;

/**
 * Keeps selectedUrls in step with one row's checkbox: checking adds the URL, unchecking removes
 * it.
 */
final class FaxCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  private final String imageUrl;
  final FaxListAdapter adapter;
  
  FaxCheckListener(FaxListAdapter adapter, String imageUrl)
  {
    this.adapter = adapter;
    this.imageUrl = imageUrl;
  }
  
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    if (paramBoolean) {
      this.adapter.selectedUrls.add(this.imageUrl);
    } else {
      // List.remove drops only the first equal entry.
      this.adapter.selectedUrls.remove(this.imageUrl);
    }
  }
}

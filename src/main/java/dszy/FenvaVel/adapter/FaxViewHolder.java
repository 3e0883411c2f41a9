/*
 * Holds a fax row's checkbox and thumbnail so that a reused row skips looking them up again.
 */
package dszy.FenvaVel.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

final class FaxViewHolder
{
  public CheckBox checkBox;
  public ImageView image;
  final FaxListAdapter adapter;
  
  FaxViewHolder(FaxListAdapter adapter)
  {
    this.adapter = adapter;
  }
}

/*
 * Closes the invite confirmation dialog without sending anything when its negative button is
 * pressed.
 */
package dszy.FenvaVel.adapter;

import android.content.DialogInterface;

final class InviteCancelListener
  implements DialogInterface.OnClickListener
{
  final InviteClickListener parentListener;
  
  InviteCancelListener(InviteClickListener parentListener)
  {
    this.parentListener = parentListener;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}

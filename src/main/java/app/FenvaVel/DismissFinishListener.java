/*
 * Closes the dialog and then finishes the owning FaxSuccess screen, so this button always ends the
 * activity.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class DismissFinishListener implements DialogInterface.OnClickListener
{
	private final FaxSuccess owner;

	DismissFinishListener(final FaxSuccess owner)
	{
	    super();
	    this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		dialog.dismiss();
		owner.finish();			
	}
}

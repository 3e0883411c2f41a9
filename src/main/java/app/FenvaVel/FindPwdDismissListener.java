/*
 * When the button is clicked, dismisses the dialog and then finishes the owning FindPwdActivity,
 * in that order.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class FindPwdDismissListener implements DialogInterface.OnClickListener
{
	private final FindPwdActivity owner;

	FindPwdDismissListener(final FindPwdActivity owner)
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

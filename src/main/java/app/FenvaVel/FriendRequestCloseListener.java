/*
 * Finishes the owning FriendRequest screen on click. Any exception from finish is printed and
 * otherwise ignored.
 */
package app.FenvaVel;

import android.view.View;

final class FriendRequestCloseListener implements View.OnClickListener
{
	private final FriendRequest owner;
	
	FriendRequestCloseListener(final FriendRequest owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(final View v)
	{
        try
        {
    		owner.finish();
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
	}
}

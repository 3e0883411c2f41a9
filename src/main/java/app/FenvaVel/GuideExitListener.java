/*
 * When clicked, broadcasts the exit action from the owning Guide without finishing the Guide
 * itself.
 */
package app.FenvaVel;

import android.content.Intent;
import android.view.View;

final class GuideExitListener implements View.OnClickListener
{
	private final Guide owner;

	GuideExitListener(final Guide owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(final View v)
	{
		final Intent intent = new Intent();
		intent.setAction("com.dianshi.action.EXIT");
		owner.sendBroadcast(intent);
	}
}

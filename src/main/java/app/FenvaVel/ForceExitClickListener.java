/*
 * On click, clears HandlerDataService.exitFlag and broadcasts the exit action through the owning
 * activity.
 */
package app.FenvaVel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class ForceExitClickListener implements View.OnClickListener
{
	private final Activity owner;

	ForceExitClickListener(final Activity owner)
	{
		super();
		this.owner = owner;
	}

    public final void onClick(View v) 
    {
        // The flag is cleared before the broadcast goes out.
        HandlerDataService.exitFlag = false;
		final Intent intent = new Intent();
		intent.setAction("com.dianshi.action.EXIT");
		owner.sendBroadcast(intent);
	}
}

package app.FenvaVel;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Swaps the fax tab between the message operations bar and the promotion bar.
 */
final class FaxTabHandler extends Handler
{
	private final FaxTab tab;
	
	FaxTabHandler(final FaxTab tab)
	{
		super();
		this.tab = tab;
	}
	
	public final void handleMessage(final Message msg) 
	{
		super.handleMessage(msg);
		
		// Only codes 512 and 1024 are handled; any other code leaves both views unchanged.
		switch (msg.what)
		{
		    // Show the promotion bar instead of the message operations
		    case 512:
			    tab.findViewById(R.id.faxtab_message_operation).setVisibility(View.GONE);
    		    tab.findViewById(R.id.promote_nav).setVisibility(View.VISIBLE);
    		    break;
		    // Show the message operations instead of the promotion bar
		    case 1024:
			    tab.findViewById(R.id.promote_nav).setVisibility(View.GONE);
			    tab.findViewById(R.id.faxtab_message_operation).setVisibility(View.VISIBLE);
	            break;
		}
	}
}

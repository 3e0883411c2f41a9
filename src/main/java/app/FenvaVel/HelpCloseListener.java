/*
 * Click listener that finishes the HelpActivity given at construction, whichever view was clicked.
 */
package app.FenvaVel;

import android.view.View;

final class HelpCloseListener implements android.view.View.OnClickListener {	
	final HelpActivity activity;	
	
	HelpCloseListener(HelpActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		activity.finish();
	}
	
}

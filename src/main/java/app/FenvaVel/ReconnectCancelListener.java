/*
 * Keeps a Reconnect reference, but its click handler does nothing.
 */
package app.FenvaVel;

import android.view.View;

final class ReconnectCancelListener  implements View.OnClickListener {
	final Reconnect reconnect;

	ReconnectCancelListener(Reconnect reconnect) {
		this.reconnect = reconnect;
	}
	
	public void onClick(View view) {
		
	}
}

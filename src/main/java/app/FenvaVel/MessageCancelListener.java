/*
 * Cancel button handler that finishes the new-message screen without sending the typed message.
 */
package app.FenvaVel;

import android.view.View;

final class MessageCancelListener implements View.OnClickListener {
    final WriteNewMessage owner;

    MessageCancelListener(WriteNewMessage owner){
    	this.owner = owner;
    }
	
	@Override
	public void onClick(View v) {
		owner.finish();
	}

}

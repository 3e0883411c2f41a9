package app.FenvaVel;

import android.view.View;

final class MessageCancelListener implements View.OnClickListener {
    final WriteNewMessage owner;

    MessageCancelListener(WriteNewMessage paramWriteNewMessage){
    	owner = paramWriteNewMessage;
    }
	
	@Override
	public void onClick(View paramView) {
		// Cancel just finishes the activity; the typed text is not sent.
		owner.finish();
	}

}

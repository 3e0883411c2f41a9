package app.FenvaVel;

import android.view.View;

final class ChatsCloseListener implements View.OnClickListener {
    final ChatsList owner;

    ChatsCloseListener(ChatsList owner){
    	this.owner = owner;
    }

	@Override
	public void onClick(View v) {
		// Like the back key: the static handler is cleared before finishing, so new messages notify.
		ChatsList.messageHandler = null;
		owner.finish();
	}

}

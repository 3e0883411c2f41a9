package app.FenvaVel;

import android.view.View;

final class ChatsCloseListener implements View.OnClickListener {
    final ChatsList owner;

    ChatsCloseListener(ChatsList paramChatsList){
    	owner = paramChatsList;
    }

	@Override
	public void onClick(View paramView) {
		// Like the back key: the static handler is cleared before finishing, so new messages notify.
		ChatsList.messageHandler = null;
		owner.finish();
	}

}

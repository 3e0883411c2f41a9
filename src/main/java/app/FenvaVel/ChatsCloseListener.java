package app.FenvaVel;

import android.view.View;

final class ChatsCloseListener implements View.OnClickListener {
    final ChatsList owner;

    ChatsCloseListener(ChatsList paramChatsList){
    	owner = paramChatsList;
    }

	@Override
	public void onClick(View paramView) {
		// Close only finishes the ChatsList activity.
		owner.finish();
	}

}

package app.FenvaVel;

import android.view.View;

final class ChatsSearchClickListener implements View.OnClickListener {
    final ChatsList owner;

    ChatsSearchClickListener(ChatsList paramChatsList){
    	owner = paramChatsList;
    }

	@Override
	public void onClick(View paramView) {
		// Empty text sends nothing.
		String keyword = owner.inputField.getText().toString();
		if (keyword.length() > 0) {
			ChatsList.sendTextMessage(owner, keyword);
		}
	}

}

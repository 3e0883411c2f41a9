package app.FenvaVel;

import android.view.View;

final class ChatsSearchClickListener implements View.OnClickListener {
    final ChatsList owner;

    ChatsSearchClickListener(ChatsList paramChatsList){
    	owner = paramChatsList;
    }

	@Override
	public void onClick(View paramView) {
		// The keyword is passed as typed, even when empty.
		String keyword = owner.inputField.getText().toString();
		ChatsList.sendTextMessage(owner, keyword);
	}

}

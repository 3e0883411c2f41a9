package app.FenvaVel;

import android.view.View;

final class ChatsSendClickListener implements View.OnClickListener {
    final ChatsList owner;

    ChatsSendClickListener(ChatsList paramChatsList){
    	owner = paramChatsList;
    }

	@Override
	public void onClick(View paramView) {
		// The text is passed as typed, even when empty.
		String content = owner.inputField.getText().toString();
		ChatsList.sendTextMessage(owner, content);
	}

}

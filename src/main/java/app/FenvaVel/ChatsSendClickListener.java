/*
 * Send button handler that reads the ChatsList input field and hands that text to the static
 * ChatsList.sendTextMessage, together with the activity.
 */
package app.FenvaVel;

import android.view.View;

final class ChatsSendClickListener implements View.OnClickListener {
    final ChatsList owner;

    ChatsSendClickListener(ChatsList owner){
    	this.owner = owner;
    }

	@Override
	public void onClick(View v) {
		// The text is passed as typed, even when empty.
		String content = owner.inputField.getText().toString();
		ChatsList.sendTextMessage(owner, content);
	}

}

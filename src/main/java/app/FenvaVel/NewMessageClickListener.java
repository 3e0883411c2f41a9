/*
 * Click handler that opens the WriteNewMessage screen, using the owning ConversationsList as the
 * launching context.
 */
package app.FenvaVel;

import android.content.Intent;
import android.view.View;

/**
 * 新建消息
 */
final class NewMessageClickListener implements View.OnClickListener {
	final ConversationsList owner;

	NewMessageClickListener(ConversationsList owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(owner, WriteNewMessage.class));
	}
}

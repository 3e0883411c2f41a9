/*
 * Confirm handler for deleting a conversation, acting on the row position that ConversationsList
 * remembers.
 */
package app.FenvaVel;

import android.content.DialogInterface;

import dszy.FenvaVel.domain.Conversation;

/**
 * 确认删除：删除与长按的会话号码的全部消息
 */
final class ConversationDeleteDialogListener implements DialogInterface.OnClickListener {
	final ConversationsList owner;

	ConversationDeleteDialogListener(ConversationsList owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// selectedPosition is set on long press before the menu opens; the number is read and
		// deleted from the store before the row leaves the list.
		Conversation conversation = (Conversation) owner.conversations.get(owner.selectedPosition);
		owner.messageStore.deleteThread(conversation.getNumber());
		owner.conversations.remove(owner.selectedPosition);
		owner.adapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}

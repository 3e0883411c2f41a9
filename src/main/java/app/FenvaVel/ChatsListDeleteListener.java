/*
 * Batch-delete handler on ChatsList that relies on messages and selectedFlags being index-aligned;
 * the adapter is refreshed once, after all removals.
 */
package app.FenvaVel;

import android.view.View;

import dszy.FenvaVel.domain.ChatMessage;

/**
 * 批量操作中的删除：从短信库和列表中删除勾选的消息
 */
final class ChatsListDeleteListener implements View.OnClickListener {
	final ChatsList owner;

	ChatsListDeleteListener(ChatsList owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// 从后往前删，位置不会错开
		for (int i = owner.selectedFlags.size() - 1; i >= 0; i--) {
			if (((Boolean) owner.selectedFlags.get(i)).booleanValue()) {
				ChatMessage message = (ChatMessage) owner.messages.get(i);
				// The message leaves the store first, then both lists lose the same index, so
				// messages and selectedFlags stay aligned.
				owner.messageStore.deleteMessage(message);
				owner.messages.remove(i);
				owner.selectedFlags.remove(i);
			}
		}
		owner.messageAdapter.notifyDataSetChanged();
	}
}

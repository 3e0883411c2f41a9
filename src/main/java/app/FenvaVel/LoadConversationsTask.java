/*
 * Looks up each conversation's number through MirrorContactDao on a background thread and sets the
 * name and online state on the Conversation objects in place. On the main thread the results then
 * replace the owner's list.
 */
package app.FenvaVel;

import android.os.AsyncTask;

import dszy.FenvaVel.domain.Contact;
import dszy.FenvaVel.domain.ContactLookup;
import dszy.FenvaVel.domain.Conversation;
import dszy.FenvaVel.service.MirrorContactDao;

import java.util.List;

/**
 * 读取会话列表：每个号码的最新消息，显示联系人姓名（没有时显示号码）和在线状态
 */
final class LoadConversationsTask extends AsyncTask<String, Void, List<Conversation>> {
	final ConversationsList owner;

	LoadConversationsTask(ConversationsList owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected List<Conversation> doInBackground(String... params) {
		List<Conversation> result = owner.messageStore.listConversations();
		MirrorContactDao mcd = new MirrorContactDao(owner);
		for (Conversation conversation : result) {
			// Cancelling stops the lookups; a cancelled AsyncTask does not get onPostExecute, so a
			// partly decorated list never reaches the screen.
			if (isCancelled()) {
				break;
			}
			Contact contact = mcd.findByNumber(conversation.getNumber());
			if (contact == null) {
				conversation.setDisplayName(conversation.getNumber());
			} else {
				conversation.setDisplayName(contact.getName());
			}
			// Called even when contact is null, so isOnline receives null for numbers that have no
			// contact.
			conversation.setOnline(ContactLookup.isOnline(contact));
		}
		return result;
	}

	@Override
	protected void onPostExecute(List<Conversation> result) {
		// Updates the existing list in place instead of assigning a new object to the field, so
		// any holder of owner.conversations sees the new rows.
		owner.conversations.clear();
		owner.conversations.addAll(result);
		owner.adapter.notifyDataSetChanged();
	}
}

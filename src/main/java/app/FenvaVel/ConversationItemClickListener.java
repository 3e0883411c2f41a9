/*
 * Row click handler for ConversationsList that opens ChatsList with the tapped conversation's
 * number.
 */
package app.FenvaVel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import dszy.FenvaVel.domain.Conversation;

/**
 * 点击会话：打开与该号码的聊天界面
 */
final class ConversationItemClickListener implements AdapterView.OnItemClickListener {
	final ConversationsList owner;

	ConversationItemClickListener(ConversationsList owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes owner.conversations directly, so that list must be in the same order as
		// the rows the adapter shows.
		Conversation conversation = (Conversation) owner.conversations.get(position);
		Intent intent = new Intent(owner, ChatsList.class);
		Bundle data = new Bundle();
		// The number is the only data passed, under the key oppNumber.
		data.putString("oppNumber", conversation.getNumber());
		intent.putExtras(data);
		owner.startActivity(intent);
	}
}

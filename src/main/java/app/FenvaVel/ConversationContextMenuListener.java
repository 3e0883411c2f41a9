/*
 * Builds the long-press menu for ConversationsList rows, with a header and a single item.
 */
package app.FenvaVel;

import android.view.ContextMenu;
import android.view.View;

/**
 * 会话的长按菜单：0 删除会话
 */
final class ConversationContextMenuListener implements View.OnCreateContextMenuListener {
	final ConversationsList owner;

	ConversationContextMenuListener(ConversationsList owner) {
		this.owner = owner;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("会话");
		// Item id 0 is the value the owner's context-item handling has to match to delete; the
		// group and order are also 0.
		menu.add(0, 0, 0, "删除会话");
	}
}

/*
 * Long-press handler that records the pressed row index in ConversationsList.selectedPosition,
 * which the delete confirmation later reads.
 */
package app.FenvaVel;

import android.view.View;
import android.widget.AdapterView;

/**
 * 长按会话：记下位置，随后弹出上下文菜单
 */
final class ConversationLongClickListener implements AdapterView.OnItemLongClickListener {
	final ConversationsList owner;

	ConversationLongClickListener(ConversationsList owner) {
		this.owner = owner;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Stored before the menu appears, so the value is in place by the time a menu item is
		// chosen.
		owner.selectedPosition = position;
		// 返回false，菜单照常弹出
		return false;
	}
}

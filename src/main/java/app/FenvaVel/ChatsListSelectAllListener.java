/*
 * Flips all of the owning ChatsList's selection flags together and redraws the message list.
 */
package app.FenvaVel;

import android.view.View;

/**
 * 批量操作中的全选：已全部勾选时取消全部勾选
 */
final class ChatsListSelectAllListener implements View.OnClickListener {
	final ChatsList owner;

	ChatsListSelectAllListener(ChatsList owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// all is true only when no flag is false, so a press with everything ticked clears every
		// flag and any other press ticks every flag; an empty list skips the loop.
		boolean all = !owner.selectedFlags.contains(false);
		for (int i = 0; i < owner.selectedFlags.size(); i++) {
			owner.selectedFlags.set(i, !all);
		}
		owner.messageAdapter.notifyDataSetChanged();
	}
}

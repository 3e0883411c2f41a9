/*
 * Builds the contact long-press menu; item ids 0, 1 and 2 also set the display order, and they are
 * the values the owner's selection handling must match.
 */
package app.FenvaVel;

import android.view.ContextMenu;
import android.view.View;

/**
 * 联系人的长按菜单：0 呼叫，1 编辑，2 删除
 */
final class FaxContactMenuListener implements View.OnCreateContextMenuListener {
	final FaxContact owner;

	FaxContactMenuListener(FaxContact owner) {
		this.owner = owner;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("联系人");
		menu.add(0, 0, 0, "呼叫");
		menu.add(0, 1, 1, "编辑");
		menu.add(0, 2, 2, "删除");
	}
}

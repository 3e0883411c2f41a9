/*
 * Fills the fax list's context menu with a header and two group-0 items: id 0 views fax details,
 * and id 1 deletes the record.
 */
package app.FenvaVel;

import android.view.ContextMenu;
import android.view.View;

final class FaxContextMenuCreator implements View.OnCreateContextMenuListener {
	final LoadSentFaxListTask task;
	
	FaxContextMenuCreator(LoadSentFaxListTask task) {
		this.task = task;
	}
	
	@Override
	public final void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("传真列表菜单");
		menu.add(0, 0, 0, "查看传真详情");
		menu.add(0, 1, 0, "删除传真记录");
	}
}

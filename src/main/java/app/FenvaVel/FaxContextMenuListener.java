/*
 * Builds the long-press menu for the fax list.
 */
package app.FenvaVel;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;

final class FaxContextMenuListener implements View.OnCreateContextMenuListener {
    final LoadFaxListTask task;

    FaxContextMenuListener(LoadFaxListTask task) {
        this.task = task;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // In batch mode nothing is added, so no menu appears. Otherwise the three items carry ids
        // 0, 1 and 2, which MenuItem.getItemId returns when one is chosen.
        if (!task.activity.batchMode) {
            menu.setHeaderTitle("传真列表菜单");
            menu.add(Menu.NONE, 0, Menu.NONE, "查看传真详情");
            menu.add(Menu.NONE, 1, Menu.NONE, "重新下载传真");
            menu.add(Menu.NONE, 2, Menu.NONE, "删除传真记录");
        }
    }
}

/*
 * Builds the long-press menu for the leave word list, a header plus two items with ids 0 and 1,
 * only outside select mode; in select mode the menu stays empty.
 */
package app.FenvaVel;

import android.view.ContextMenu;
import android.view.View;

final class LeaveWordContextMenuListener implements View.OnCreateContextMenuListener
{
    LeaveWordContextMenuListener(LeaveWordLoadTask task)
    {
        this.task = task;
    }

    final LeaveWordLoadTask task;

    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        if (!task.list.selectMode)
        {
            menu.setHeaderTitle("语音信息菜单");
            menu.add(0, 0, 0, "查看电话留言");
            menu.add(0, 1, 0, "删除电话留言");
        }
    }
}

/*
 * Click handler on LeaveWordList that asks for confirmation before a bulk delete, wiring
 * DeleteConfirmListener to the positive button and DeleteCancelListener to the negative one.
 */
package app.FenvaVel;

import android.app.AlertDialog;
import android.view.View;

final class DeleteConfirmClickListener implements View.OnClickListener
{
    DeleteConfirmClickListener(LeaveWordList list)
    {
        this.list = list;
    }

    final LeaveWordList list;

    public final void onClick(View v)
    {
        new AlertDialog.Builder(list).setTitle("确定删除选中的留言？").setPositiveButton("确定", new DeleteConfirmListener(this)).setNegativeButton("取消", new DeleteCancelListener(this)).show();
    }
}

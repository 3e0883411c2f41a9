/*
 * Delete-button handler for the fax list. It only opens a confirm dialog, whose two button
 * listeners are built around this handler so they can reach the same activity.
 */
package app.FenvaVel;

import android.app.AlertDialog;
import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
    final NewFaxListActivity activity;

    DeleteClickListener(NewFaxListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Nothing is deleted until the user confirms. ReceivedFaxDeleteConfirmListener does the
        // actual deletion.
        new AlertDialog.Builder(activity).setTitle("确定删除选中的传真记录?").setPositiveButton("确定", new ReceivedFaxDeleteConfirmListener(this)).setNegativeButton("取消", new ReceivedFaxDeleteCancelListener(this)).show();
    }
}

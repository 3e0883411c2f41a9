/*
 * Click handler that shows a titled confirmation AlertDialog for a SendFaxListActivity.
 * DeleteConfirmOkListener and SentFaxDeleteCancelListener are both built with this listener, and
 * its activity field names the list screen.
 */
package app.FenvaVel;

import android.app.AlertDialog;
import android.view.View;

final class SentFaxDeleteClickListener implements View.OnClickListener {
    final SendFaxListActivity activity;

    SentFaxDeleteClickListener(SendFaxListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Deleting happens only from the positive button. The negative button just closes the
        // dialog.
        new AlertDialog.Builder(this.activity).setTitle("确定删除选中的传真记录？").setPositiveButton("确定",
                new DeleteConfirmOkListener(this))
                .setNegativeButton("取消", new SentFaxDeleteCancelListener(this))
                .show();
    }
}

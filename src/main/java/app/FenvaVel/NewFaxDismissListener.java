/*
 * Button handler for a fax-list dialog that just dismisses it. Unlike DismissAndRefreshListener,
 * it does not redraw the list.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class NewFaxDismissListener implements DialogInterface.OnClickListener {
    final NewFaxListActivity activity;

    NewFaxDismissListener(NewFaxListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

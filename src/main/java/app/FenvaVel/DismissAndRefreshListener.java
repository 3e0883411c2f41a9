/*
 * Closes a dialog and then tells faxListAdapter its data changed, so the list redraws from the
 * current cachedFaxes and checked.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class DismissAndRefreshListener implements DialogInterface.OnClickListener {
    final NewFaxListActivity activity;

    DismissAndRefreshListener(NewFaxListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.faxListAdapter.notifyDataSetChanged();
    }
}

/*
 * Dialog button listener tied to one SendFaxListActivity through that activity's adapter field.
 */
package app.FenvaVel;

import android.content.DialogInterface;

/**
 * Closes the dialog, then redraws the list so that list changes made before the click appear.
 */
final class SentFaxDismissAndRefreshListener implements android.content.DialogInterface.OnClickListener {
    final SendFaxListActivity activity;

    SentFaxDismissAndRefreshListener(SendFaxListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // notifyDataSetChanged makes the list call getCount and getView again, so the adapter
        // reads rows and checked afresh.
        activity.adapter.notifyDataSetChanged();
    }
}

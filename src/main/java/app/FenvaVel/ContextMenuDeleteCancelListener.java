/*
 * Dialog button handler created with the SendFaxListActivity; a click affects only the dialog
 * passed in to it.
 */
package app.FenvaVel;

import android.content.DialogInterface;

/**
 * Only closes the dialog. The held activity is not used, so no list state changes.
 */
final class ContextMenuDeleteCancelListener implements android.content.DialogInterface.OnClickListener {
    final SendFaxListActivity activity;

    ContextMenuDeleteCancelListener(SendFaxListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

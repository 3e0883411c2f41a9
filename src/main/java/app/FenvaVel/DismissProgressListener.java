/*
 * Closes both the send activity's progress dialog and the clicked dialog. progressDialog must
 * already be set on the activity.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class DismissProgressListener implements DialogInterface.OnClickListener {
    final NewSendFaxActivity activity;

    DismissProgressListener(NewSendFaxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.progressDialog.dismiss();
        dialog.dismiss();
    }
}

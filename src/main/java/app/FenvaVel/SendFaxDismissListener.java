/*
 * Button handler for a send-screen dialog that just dismisses it. Unlike DismissProgressListener,
 * it leaves the activity's progress dialog alone.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class SendFaxDismissListener implements DialogInterface.OnClickListener {
    final NewSendFaxActivity activity;

    SendFaxDismissListener(NewSendFaxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * After a send, closes the dialog and opens FaxSuccess. The send activity is not finished, so it
 * stays beneath the success screen.
 */
package app.FenvaVel;

import android.content.DialogInterface;
import android.content.Intent;

final class SendSuccessListener implements DialogInterface.OnClickListener {
    final NewSendFaxActivity activity;

    SendSuccessListener(NewSendFaxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent toSuccessIntent = new Intent(activity, FaxSuccess.class);
        activity.startActivity(toSuccessIntent);
    }
}

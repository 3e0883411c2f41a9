/*
 * Confirm button of the prompt shown after a send: it closes the spinner and the prompt, then
 * opens the fax success screen from the sending activity.
 */
package app.FenvaVel;

import android.content.DialogInterface;
import android.content.Intent;

final class SendFaxSuccessListener implements DialogInterface.OnClickListener {
    final SendFaxTask task;

    SendFaxSuccessListener(SendFaxTask task) {
        this.task = task;
    }

    public final void onClick(DialogInterface dialog, int which) {
        task.activity.progressDialog.dismiss();
        dialog.dismiss();
        Intent intent = new Intent(task.activity, FaxSuccess.class);
        task.activity.startActivity(intent);
    }
}

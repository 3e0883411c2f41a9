package app.FenvaVel;

import android.content.DialogInterface;
import android.content.Intent;

final class SendFaxSuccessListener implements DialogInterface.OnClickListener {
    final SendFaxTask task;

    SendFaxSuccessListener(SendFaxTask task) {
        this.task = task;
    }

    /**
     * The spinner is already closed in onPostExecute, and dismissing again has no effect. This
     * opens FaxSuccess.
     */
    public final void onClick(DialogInterface intent, int position) {
        task.activity.progressDialog.dismiss();
        intent.dismiss();
        Intent Intent2 = new Intent(task.activity, FaxSuccess.class);
        task.activity.startActivity(Intent2);
    }
}

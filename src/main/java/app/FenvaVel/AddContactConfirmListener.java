/*
 * Positive-button handler for the add-contact dialog. It reads the typed name from the dialog's
 * own view and, when the name is non-empty, hands it to AddContactThread.
 */
package app.FenvaVel;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class AddContactConfirmListener implements DialogInterface.OnClickListener {
    final InviteCheckTask task;
    private final View view;

    AddContactConfirmListener(InviteCheckTask task, View view) {
        this.task = task;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String name = ((EditText) view.findViewById(R.id.add_loccontact_name)).getText().toString();
        // An empty name shows a toast and returns before the thread starts, so nothing is added or
        // sent.
        if (name.equals("")) {
            Toast.makeText(task.invite, "名字不能为空！", Toast.LENGTH_LONG).show();
            return;
        }
        new AddContactThread(this, name).start();
        dialog.dismiss();
    }
}

/*
 * Negative-button handler for the received-fax delete dialog; it keeps the DeleteClickListener it
 * was given but acts only on the dialog.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class ReceivedFaxDeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteClickListener listener;

    ReceivedFaxDeleteCancelListener(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cancel closes the dialog and leaves the selection and the list unchanged.
        dialog.dismiss();
    }
}

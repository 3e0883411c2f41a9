/*
 * Built by SentFaxDeleteClickListener, which passes itself in as dialogListener, and attached to
 * the negative button of the confirmation dialog.
 */
package app.FenvaVel;

import android.content.DialogInterface;

/**
 * Negative button of the delete confirmation. It closes the dialog and leaves rows and check marks
 * unchanged.
 */
final class SentFaxDeleteCancelListener implements DialogInterface.OnClickListener {
    final SentFaxDeleteClickListener dialogListener;

    SentFaxDeleteCancelListener(SentFaxDeleteClickListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // dismiss runs for any button index passed as which.
        dialog.dismiss();
    }
}

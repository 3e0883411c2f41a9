package app.FenvaVel;

import android.content.DialogInterface;

/**
 * Negative button of the delete confirmation. It closes the dialog and leaves rows and check marks
 * unchanged.
 */
final class DeleteCancelListener3 implements DialogInterface.OnClickListener {
    final DeleteConfirmListener3 dialogListener;

    DeleteCancelListener3(DeleteConfirmListener3 dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}

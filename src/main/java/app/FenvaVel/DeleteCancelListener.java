/*
 * Negative-button handler for the bulk delete confirmation dialog; it only dismisses the dialog
 * and leaves the checked rows and lists untouched.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener
{
    DeleteCancelListener(DeleteConfirmClickListener confirm)
    {
        this.confirm = confirm;
    }

    final DeleteConfirmClickListener confirm;

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}

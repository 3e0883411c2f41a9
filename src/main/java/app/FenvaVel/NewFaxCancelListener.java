/*
 * Negative-button handler for a fax-list dialog. It only dismisses the dialog, leaving the
 * activity's lists and selection untouched.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class NewFaxCancelListener implements DialogInterface.OnClickListener {
    final NewFaxListActivity activity;

    NewFaxCancelListener(NewFaxListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Dialog button handler on the member info screen that closes the dialog and then finishes the
 * screen.
 */
package app.FenvaVel;

import android.content.DialogInterface;

final class DismissAndFinishListener implements DialogInterface.OnClickListener {
    final ViewMemberInfo owner;

    DismissAndFinishListener(ViewMemberInfo owner){
    	this.owner = owner;
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.finish();
	}

}

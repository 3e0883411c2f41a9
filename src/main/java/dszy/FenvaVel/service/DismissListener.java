/*
 * Button handler that dismisses its dialog on any click; UpdateChecker uses it for the close
 * button.
 */
package dszy.FenvaVel.service;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	
	final UpdateChecker owner;
	
	DismissListener(UpdateChecker owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}

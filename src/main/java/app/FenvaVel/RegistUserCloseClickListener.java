/*
 * Finishes the RegistUserActivity when the bound view is clicked, with no confirmation.
 */
package app.FenvaVel;

import android.view.View;

final class RegistUserCloseClickListener implements android.view.View.OnClickListener {
	final RegistUserActivity registUser;

	RegistUserCloseClickListener(RegistUserActivity activity) {
		this.registUser = activity;
	}
	@Override
	public void onClick(View v) {
		registUser.finish();
	}
}

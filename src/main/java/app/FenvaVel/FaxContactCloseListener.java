/*
 * Click handler that finishes the FaxContact activity it was built with.
 */
package app.FenvaVel;

import android.view.View;

final class FaxContactCloseListener implements View.OnClickListener {
	final FaxContact owner;

	FaxContactCloseListener(FaxContact owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}

/*
 * Click handler that closes the ViewFax activity.
 */
package app.FenvaVel;

import android.view.View;

final class ViewFaxFinishListener implements View.OnClickListener {

	final ViewFax fax;

	ViewFaxFinishListener(ViewFax fax) {
		this.fax = fax;
	}

	@Override
	public final void onClick(View view) {
		fax.finish();
	}
}

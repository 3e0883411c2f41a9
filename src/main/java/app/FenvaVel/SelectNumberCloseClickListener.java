/*
 * Finishes the SelectNumber activity when the bound view is clicked, with no result set here.
 */
package app.FenvaVel;

import android.view.View;

final class SelectNumberCloseClickListener implements View.OnClickListener {
	final SelectNumber selectNumber;

	SelectNumberCloseClickListener(SelectNumber selectNumber) {
		this.selectNumber = selectNumber;
	}
	@Override
	public void onClick(View v) {
		selectNumber.finish();
	}
}

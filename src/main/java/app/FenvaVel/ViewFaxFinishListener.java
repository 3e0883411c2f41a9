package app.FenvaVel;

import android.view.View;

final class ViewFaxFinishListener implements View.OnClickListener {

	final ViewFax fax;

	ViewFaxFinishListener(ViewFax viewfax) {
		fax = viewfax;
	}

	@Override
	public final void onClick(View view) {
		fax.finish();
	}
}

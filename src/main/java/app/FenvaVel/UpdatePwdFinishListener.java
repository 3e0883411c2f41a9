/*
 * Click handler that closes UpdatePwdActivity.
 */
package app.FenvaVel;

import android.view.View;

final class UpdatePwdFinishListener implements View.OnClickListener {
	
	final UpdatePwdActivity activity;

	UpdatePwdFinishListener(UpdatePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}

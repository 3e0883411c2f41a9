/*
 * Lets the Regist submit button take clicks only while the agreement box is checked; unchecking
 * the box makes it unclickable again.
 */
package app.FenvaVel;

import android.widget.CompoundButton;

final class RegistAgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
	final Regist regist;

	RegistAgreementCheckListener(Regist regist) {
		this.regist = regist;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			regist.submitButton.setClickable(true);
		} else {
			regist.submitButton.setClickable(false);
		}
	}
}

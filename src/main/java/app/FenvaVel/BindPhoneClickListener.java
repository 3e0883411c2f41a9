/*
 * Binds a phone number for the BindPhoneNumber screen: on click it reads the number and code from
 * that activity's inputs and passes them to BindPhoneService.bindPhone along with the activity's
 * companyId. A progress message follows on success. Any exception, including one from bindPhone,
 * is printed and the click then has no further effect.
 */
package app.FenvaVel;

import android.view.View;

import dszy.FenvaVel.service.BindPhoneService;

final class BindPhoneClickListener implements View.OnClickListener {
	final BindPhoneNumber activity;
	
	BindPhoneClickListener(BindPhoneNumber activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		try {
			BindPhoneService bindPhoneService = new BindPhoneService();
			String phoneNumber = this.activity.phoneNumberInput.getText().toString();
			String code = this.activity.validateCodeInput.getText().toString();
			// Both fields must be non-empty, or the click does nothing. The progress message
			// appears only after bindPhone returns, and not at all if it throws.
			if ((phoneNumber.length() > 0) && (code.length() > 0)) {
				bindPhoneService.bindPhone(this.activity.companyId, phoneNumber, code);
				BindPhoneNumber.showProgress(this.activity, "正在获得验证码，请稍后");
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}

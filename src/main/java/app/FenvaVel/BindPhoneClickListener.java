package app.FenvaVel;

import android.view.View;

import dszy.FenvaVel.service.BindPhoneService;

final class BindPhoneClickListener implements View.OnClickListener {
	final BindPhoneNumber activity;
	
	BindPhoneClickListener(BindPhoneNumber paramBindPhoneNumber) {
		this.activity = paramBindPhoneNumber;
	}
	
	public void onClick(View paramView) {
		try {
			BindPhoneService localBindPhoneService = new BindPhoneService();
			String str1 = this.activity.phoneNumberInput.getText().toString();
			String str2 = this.activity.validateCodeInput.getText().toString();
			// Both fields must be non-empty, or the click does nothing. The progress message
			// appears only after bindPhone returns, and not at all if it throws.
			if ((str1.length() > 0) && (str2.length() > 0)) {
				localBindPhoneService.bindPhone(this.activity.companyId, str1, str2);
				BindPhoneNumber.showProgress(this.activity, "正在获得验证码，请稍后");
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}

/*
 * Requests a verification code for the phone number typed on the bind-phone screen, passing it to
 * the bind-phone service with the company ID.
 */
package app.FenvaVel;

import android.view.View;

import dszy.FenvaVel.service.BindPhoneService;

//点击获取验证码响应
final class RequestVerifyCodeListener implements View.OnClickListener {
	final BindPhoneNumber bindPhone;

	RequestVerifyCodeListener(BindPhoneNumber bindPhoneNumber) {
		this.bindPhone = bindPhoneNumber;
	}
	@Override
	public void onClick(View v) {
		try {
			BindPhoneService service = new BindPhoneService();
			String phoneNumber = bindPhone.phoneNumberInput.getText().toString();
			// An empty field sends nothing, and any service failure is only printed.
			if (phoneNumber.length() > 0) {
				service.requestValidateCode(bindPhone.companyId, phoneNumber);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

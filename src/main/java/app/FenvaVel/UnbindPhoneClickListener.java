/*
 * On click, reads the phone number shown in nowPhoneText and the "username" preference, then calls
 * BindPhoneService.updateBindPhone with the activity's companyId and the flag 1. The progress
 * dialog is shown only after that call returns; if anything throws, the exception is swallowed and
 * no progress appears.
 */
package app.FenvaVel;

import android.view.View;

import dszy.FenvaVel.service.BindPhoneService;

/**
 * 取消绑定手机号码
 */
final class UnbindPhoneClickListener implements View.OnClickListener {
	final BindPhoneNumber context;

	UnbindPhoneClickListener(BindPhoneNumber activity) {
		this.context = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			BindPhoneService bindPhoneService = new BindPhoneService();
			String phoneNumber = context.nowPhoneText.getText().toString();
			String userName = context.preferences.getString("username", null);
			bindPhoneService.updateBindPhone(context.companyId,
					phoneNumber, userName,1);
			BindPhoneNumber.showProgress(context, "手机取消关联中，请稍后 ...");
		} catch (Exception exce) {
		}

	}
}

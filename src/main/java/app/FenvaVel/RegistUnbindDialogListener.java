/*
 * Confirms unlinking the phone from the Regist screen: it calls BindPhoneService.updateBindPhone
 * with the registration's companyId, extNumber, userName and the value 2, then shows a progress
 * message.
 */
package app.FenvaVel;

import android.content.DialogInterface;

import dszy.FenvaVel.service.BindPhoneService;

final class RegistUnbindDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final Regist regist;

	RegistUnbindDialogListener(Regist regist) {
		this.regist = regist;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			BindPhoneService bindPhoneService = new BindPhoneService();
			bindPhoneService.updateBindPhone(regist.companyId, regist.extNumber, regist.userName,
					2);
			regist.showProgress("手机取消关联中，请稍后 ...");
		} catch (Exception e) {
		}
		dialog.dismiss();
	}
}

package app.FenvaVel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import app.libs.FaxService;
import dszy.FenvaVel.util.PasswordCipher;

final class ChangePasswordTask extends AsyncTask implements DialogInterface {

	final UpdatePwdActivity activity;
	ChangePasswordTask(UpdatePwdActivity updatepwdactivity) {
		activity = updatepwdactivity;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		String as[] = (String[])aobj;
		String s = as[0];
		String s1 = as[1];
		String s2 = as[2];
		Boolean boolean1 = FaxService.companyUpdatePass(s, s1, s2);
		if(boolean1.booleanValue()){
			activity.editor = activity.prefs.edit();
			try {
				activity.editor.putString("userpass", PasswordCipher.encrypt(s2));
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.editor.commit();
		}
		return boolean1;
	}

	@Override
	protected final void onPostExecute(Object aobj) {
		Boolean boolean1 = (Boolean)aobj;
		AlertDialog.Builder builder;
		if(boolean1.booleanValue()){
			builder = new AlertDialog.Builder(activity);
			builder.setTitle("修改密码");
			builder.setMessage("修改密码成功，下次登录时请注意使用新密码");
			builder.setPositiveButton("确 定",new ChangePwdSuccessListener(this));
			builder.create().show();
			return ;
		}else{
			builder = new AlertDialog.Builder(activity);
			builder.setTitle("修改密码");
			builder.setMessage("修改密码失败，请确认您输入的旧密码是否正确");
			builder.setPositiveButton("确 定",new ChangePwdFailListener(this));
			builder.create().show();
			return ;
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		activity.progressDialog.setTitle("修改密码");
		activity.progressDialog.setMessage("密码修改中，请稍候...");
		activity.progressDialog.setIndeterminate(false);
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.show();
	}

	public final void cancel() {
	}

	public final void dismiss() {
	}
}

/*
 * Changes the account password off the UI thread and reports the outcome in a dialog. onPreExecute
 * shows a spinner that it stores on the activity. doInBackground sends the change to FaxService
 * and, if the change succeeds, saves the encrypted new password in the activity's preferences.
 * onPostExecute then shows a success or failure dialog, and that dialog's button listener closes
 * both the dialog and the spinner.
 */
package app.FenvaVel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import app.libs.FaxService;
import dszy.FenvaVel.util.PasswordCipher;

final class ChangePasswordTask extends AsyncTask implements DialogInterface {

	final UpdatePwdActivity activity;
	ChangePasswordTask(UpdatePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		// The params must be a String[] holding the user name, the old password and the new
		// password, in that order; a shorter array throws before FaxService is called.
		String args[] = (String[])params;
		String userName = args[0];
		String oldPass = args[1];
		String newPass = args[2];
		Boolean changed = FaxService.companyUpdatePass(userName, oldPass, newPass);
		if(changed){
			activity.editor = activity.prefs.edit();
			// If encryption throws, putString is never reached, so commit writes nothing new and
			// the stored userpass keeps its previous value.
			try {
				activity.editor.putString("userpass", PasswordCipher.encrypt(newPass));
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.editor.commit();
		}
		return changed;
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean changed = (Boolean)result;
		AlertDialog.Builder builder;
		// Neither branch dismisses activity.progressDialog here; it stays open behind the result
		// dialog until that dialog's button is pressed.
		if(changed){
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
		// The spinner is stored on the activity rather than locally so that
		// ChangePwdSuccessListener and ChangePwdFailListener can reach and dismiss it later.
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

/*
 * Handles the save button on the set-password screen. The typed password is encrypted into
 * pendingPassword and checked against the format rule. If valid, a progress message is shown and a
 * background thread runs the edit task with the company ID, the activity's password field and the
 * encrypted value.
 */
package app.FenvaVel;

import android.view.View;
import android.widget.Toast;

import dszy.FenvaVel.task.EditPasswordTask;
import dszy.FenvaVel.util.PasswordCipher;
import dszy.FenvaVel.util.PasswordValidator;

final class SavePasswordClickListener implements View.OnClickListener {
    final SetPassWord activity;

    SavePasswordClickListener(SetPassWord activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        String password = activity.passwordInput.getText().toString();
        try {
            // Encryption runs before validation, so pendingPassword is overwritten even when the
            // format check then rejects the input. If encryption throws, the previous value stays.
            activity.pendingPassword = PasswordCipher.encrypt(password);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (!PasswordValidator.isValid(password)) {
            Toast.makeText(activity, "密码格式不正确,6-20位字符至少包含一个字母和一个数字",
                    Toast.LENGTH_LONG).show();
            return;
        } else {
            try {
                SetPassWord.showProgress(activity, "设置密码中，请稍后");
                EditPasswordTask t = new EditPasswordTask(activity.companyId,
                        activity.password, activity.pendingPassword);
                new Thread(t).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

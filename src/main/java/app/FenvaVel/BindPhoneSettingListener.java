/*
 * Dialog button handler for BindPhoneNumber: it dismisses the dialog first, then starts
 * SettingActivity with the BindPhoneNumber instance as the launching context.
 */
package app.FenvaVel;

import android.content.DialogInterface;
import android.content.Intent;

final class BindPhoneSettingListener implements DialogInterface.OnClickListener
{
    BindPhoneSettingListener(BindPhoneNumber bindPhone)
    {
        this.bindPhone = bindPhone;
    }

    final BindPhoneNumber bindPhone;

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        Intent intent = new Intent(bindPhone, SettingActivity.class);
        bindPhone.startActivity(intent);
    }
}

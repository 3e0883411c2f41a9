/*
 * Click handler that closes the BindPhoneNumber screen it was built with by calling finish on it.
 */
package app.FenvaVel;

import android.view.View;

final class BindPhoneCloseListener implements View.OnClickListener
{
    BindPhoneCloseListener(BindPhoneNumber bindPhone)
    {
        this.bindPhone = bindPhone;
    }

    final BindPhoneNumber bindPhone;

    public final void onClick(View v)
    {
        bindPhone.finish();
    }
}

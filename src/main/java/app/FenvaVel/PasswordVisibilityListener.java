/*
 * Shows or masks the password field's text according to the checkbox state.
 */
package app.FenvaVel;

import android.text.InputType;
import android.widget.CompoundButton;

final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final SetPassWord activity;

    PasswordVisibilityListener(SetPassWord activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton checkbox, boolean checked) {
        if (checkbox.isChecked()) {
            // The visible branch sets only the visible-password variation. The masked branch
            // combines the text class with the password variation.
            activity.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}

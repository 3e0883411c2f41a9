package app.FenvaVel;

import android.widget.CompoundButton;

final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final SetPassWord activity;

    PasswordVisibilityListener(SetPassWord activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton checkbox, boolean checked) {
        // 144 is TYPE_TEXT_VARIATION_VISIBLE_PASSWORD (0x90). 129 is TYPE_CLASS_TEXT (1) plus
        // TYPE_TEXT_VARIATION_PASSWORD (128), which masks the characters.
        if (checkbox.isChecked()) {
            activity.passwordInput.setInputType(144);
        } else {
            activity.passwordInput.setInputType(129);
        }
    }
}

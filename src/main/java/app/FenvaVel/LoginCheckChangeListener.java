/*
 * Keeps LoginActivity's two login checkboxes consistent. Checking the login_auto box also checks
 * the remember box, and unchecking the remember box also unchecks the auto box. Every other
 * change, and any other button id, is left alone.
 */
package app.FenvaVel;

import android.widget.CompoundButton;

final class LoginCheckChangeListener implements CompoundButton.OnCheckedChangeListener
{
    private LoginCheckChangeListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    // Package-visible way into the private constructor; the byte is not used.
    LoginCheckChangeListener(LoginActivity activity, byte unused)
    {
        this(activity);
    }

    final LoginActivity activity;

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        switch (buttonView.getId())
        {
            case R.id.login_auto:
                // If this listener also watches the other box, the cascaded change fires it once
                // more and stops there, because that event needs no action.
                if (isChecked)
                {
                    activity.rememberCheck.setChecked(isChecked);
                    return;
                }
                return;
            case R.id.login_remenber:
                if (!isChecked)
                {
                    activity.autoLoginCheck.setChecked(isChecked);
                    return;
                }
                return;
            default:
                return;
        }
    }
}

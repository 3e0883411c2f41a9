/*
 * Reacts to the send-method spinner. It resets the destination field and records the chosen
 * position and label on the activity. It also sets that field's hint, help text and keyboard type
 * to match the choice.
 */
package app.FenvaVel;

import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

	final class SendTypeSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
		final NewSendFaxActivity activity;

		SendTypeSelectedListener(NewSendFaxActivity activity) {
        this.activity = activity;
    }

		@Override
		public final void onItemSelected(AdapterView parent, View view, int pos, long id) {
			activity.hideKeyboard(activity.phoneOrEmailInput);
			// The field is cleared on every change, so text typed for one method never carries
			// into another. Position 1 then refills it.
			activity.phoneOrEmailInput.setText("");
			Log.v("SendFax", parent.getItemAtPosition(pos).toString());
			activity.sendMethod = pos;
			if (activity.sendMethod == 2) {
				activity.phoneOrEmailInput.setHint("请加上区号");
			} else if (activity.sendMethod == 1) {
				activity.phoneOrEmailInput.setHint("");
				activity.phoneOrEmailInput.setText(activity.pendingNumber);
				activity.refreshPendingNumber();
			} else {
				activity.phoneOrEmailInput.setHint("");
			}
			// sendMethodLabel holds the selected label. Only "用户关联的邮箱" switches to email input,
			// and every other label gets digits.
			activity.sendMethodLabel = parent.getItemAtPosition(pos).toString();
			parent.setVisibility(View.VISIBLE);
			// sendMethodHints is indexed by spinner position, so it needs an entry for every item
			// or this line throws.
			activity.sendHintView.setText(activity.sendMethodHints[pos]);
			if (activity.sendMethodLabel.equals("用户关联的邮箱")) {
				activity.phoneOrEmailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			} else {
				activity.phoneOrEmailInput.setInputType(InputType.TYPE_CLASS_NUMBER);
			}

		}

		@Override
		public final void onNothingSelected(AdapterView parent) {

		}
	}

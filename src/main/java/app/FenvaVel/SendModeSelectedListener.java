/*
 * Spinner listener for SendFaxNew. Each selection stores the item's text in sendMode, shows the
 * hint at the same position and sets the keyboard type of the input field.
 */
package app.FenvaVel;

import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class SendModeSelectedListener implements AdapterView.OnItemSelectedListener {
	final SendFaxNew activity;
	
	SendModeSelectedListener(SendFaxNew activity) {
		this.activity = activity;
	}
	
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        Log.v("SendFaxActivity", parent.getItemAtPosition(position).toString());
        activity.sendMode = parent.getItemAtPosition(position).toString();
        // The spinner is made visible on every selection, whatever its state was before.
        parent.setVisibility(View.VISIBLE);
        // hints needs an entry for every spinner position, or this throws.
        activity.hintView.setText(activity.hints[position]);
        // The email mode is matched by its exact label, the same text SendFaxTask compares. Every
        // other mode gets a numeric keyboard.
        if(activity.sendMode.equals("用户关联的邮箱")) {
        	activity.phoneOrEmailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else {
        	activity.phoneOrEmailInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

	/**
	 * When nothing is selected, sendMode, the hint and the input type stay as they were.
	 */
	public final void onNothingSelected(AdapterView adapterView) {}
}

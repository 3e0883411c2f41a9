/*
 * Refreshes the SelectNumber contact list as the user types, by running a new query for the full
 * input text.
 */
package app.FenvaVel;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

// 输入改变时，刷新contact list
final class SelectNumberTextWatcher implements TextWatcher {
	final SelectNumber selectNumber;

	SelectNumberTextWatcher(SelectNumber selectNumber) {
		this.selectNumber = selectNumber;
	}
	@Override
	public void afterTextChanged(Editable s) {
		Log.i("SelectNumber", "afterTextChanged--" + s.toString());
		// A new task is made on every change, because an AsyncTask instance can be executed only
		// once.
		new SelectNumberQueryTask(selectNumber).execute(s.toString());
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}

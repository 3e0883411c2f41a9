/*
 * Rebuilds the SelectEmail suggestion list from the email input on each edit. beforeTextChanged
 * empties the list, then onTextChanged and afterTextChanged each append candidate addresses built
 * from the current text.
 */
package app.FenvaVel;

import android.text.Editable;
import android.text.TextWatcher;

final class SelectEmailTextWatcher implements TextWatcher {
	final SelectEmail selectEmail;

	SelectEmailTextWatcher(SelectEmail selectEmail) {
		this.selectEmail = selectEmail;
	}

	public void afterTextChanged(Editable s) {
		if (selectEmail.emailInput.getText().toString().contains("@")) {
			for (int i = 0; i < selectEmail.atSuffixes.length; ++i) {
				// When an "@" is present, only the text before the first "@" is kept, so "bob@ex"
				// gives "bob" followed by each entry of suffixes.
				selectEmail.suggestions.add(selectEmail.emailInput.getText().toString().split("@", -1)[0]
						+ selectEmail.suffixes[i]);
			}
		} else {
			for (int i = 0; i < selectEmail.suffixes.length; ++i) {
				// Without an "@", the whole input is the prefix, so "bob" gives "bob" plus each
				// suffix.
				selectEmail.suggestions.add(selectEmail.emailInput.getText().toString()
						+ selectEmail.suffixes[i]);
			}
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		selectEmail.suggestions.clear();
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 设置suggestions数据
		if (selectEmail.emailInput.getText().toString().contains("@")) {
			for (int i = 0; i < selectEmail.atSuffixes.length; ++i) {
				selectEmail.suggestions.add(selectEmail.emailInput.getText().toString().split("@", -1)[0]
						+ selectEmail.suffixes[i]);
			}
		} else {
			for (int i = 0; i < selectEmail.suffixes.length; ++i) {
				selectEmail.suggestions.add(selectEmail.emailInput.getText().toString()
						+ selectEmail.suffixes[i]);
			}
		}
	}
}

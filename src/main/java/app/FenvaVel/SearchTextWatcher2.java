package app.FenvaVel;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher2 implements TextWatcher {
    final WriteNewMessage owner;

    SearchTextWatcher2(WriteNewMessage paramWriteNewMessage){
		owner = paramWriteNewMessage;
    }
    
	@Override
	public void afterTextChanged(Editable paramEditable) {
		// Every edit starts its own search on the lower-cased text; earlier tasks are not
		// cancelled and each updates the list.
		ContactSearchTask contactSearchTask = new ContactSearchTask(owner);
		contactSearchTask.execute(new String[] { paramEditable.toString().toLowerCase() });
	}

	@Override
	public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
		
	}

	@Override
	public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
		
	}

}

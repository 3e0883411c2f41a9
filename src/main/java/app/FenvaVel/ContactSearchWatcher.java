package app.FenvaVel;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.BaseAdapter;

import java.util.List;

final class ContactSearchWatcher implements TextWatcher {
    final Activity owner;
    private final List contacts;
    private final BaseAdapter contactAdapter;

    ContactSearchWatcher(WriteNewMessage paramWriteNewMessage){
		this(paramWriteNewMessage, paramWriteNewMessage.contacts, paramWriteNewMessage.contactAdapter);
    }

    ContactSearchWatcher(FaxContact faxContact){
		this(faxContact, faxContact.contacts, faxContact.contactAdapter);
    }

    private ContactSearchWatcher(Activity owner, List contacts, BaseAdapter contactAdapter){
		this.owner = owner;
		this.contacts = contacts;
		this.contactAdapter = contactAdapter;
    }
    
	@Override
	public void afterTextChanged(Editable paramEditable) {
		// Every edit starts its own search on the lower-cased text; earlier tasks are not
		// cancelled and each updates the list.
		ContactSearchTask contactSearchTask = new ContactSearchTask(owner, contacts, contactAdapter);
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

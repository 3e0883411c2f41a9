/*
 * Text watcher shared by the WriteNewMessage and FaxContact search boxes. Both constructors pull
 * the owner's contacts list and contactAdapter and pass them to the private constructor, so both
 * screens drive the same ContactSearchTask. Only afterTextChanged acts; the other two callbacks
 * are empty.
 */
package app.FenvaVel;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.BaseAdapter;

import java.util.List;

final class ContactSearchWatcher implements TextWatcher {
    final Activity owner;
    /**
     * The owner's list and adapter objects are captured at construction; if the owner later
     * assigns a new object to its contacts or contactAdapter field, this watcher keeps using the
     * old one.
     */
    private final List contacts;
    private final BaseAdapter contactAdapter;

    ContactSearchWatcher(WriteNewMessage writeNewMessage){
		this(writeNewMessage, writeNewMessage.contacts, writeNewMessage.contactAdapter);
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
	public void afterTextChanged(Editable s) {
		// Every edit starts its own search on the lower-cased text; earlier tasks are not
		// cancelled and each updates the list.
		ContactSearchTask contactSearchTask = new ContactSearchTask(owner, contacts, contactAdapter);
		contactSearchTask.execute(new String[] { s.toString().toLowerCase() });
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
		
	}

}

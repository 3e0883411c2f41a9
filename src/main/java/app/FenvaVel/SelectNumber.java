/*
 * Shows a contact list for choosing a fax number: onCreate binds a ContactsAdapter to an empty
 * list and wires the back button and item clicks, and each onStart runs SelectNumberQueryTask and
 * attaches a search-text watcher.
 */
package app.FenvaVel;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import dszy.FenvaVel.adapter.ContactsAdapter;
import dszy.FenvaVel.domain.Contact;

import java.util.ArrayList;
import java.util.List;

public class SelectNumber extends RootActivity {
	List<Contact> contacts;
	private ListView contactList;
	ContactsAdapter adapter;
	private EditText searchInput;
	private ImageButton backButton;
	private int selectedIndex = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contacts = new ArrayList();
		setContentView(R.layout.fax_contacts);
		backButton = (ImageButton)findViewById(R.id.fax_contacts_back);
		backButton.setOnClickListener(new SelectNumberCloseClickListener(this));
		contactList = (ListView)findViewById(R.id.fax_contacts_list);
		adapter = new ContactsAdapter(this, contacts);
		contactList.setAdapter(adapter);
		contactList.setOnItemClickListener(new SelectNumberItemClickListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The query runs on every start, not just on creation, so the list is reloaded each time
		// the screen comes back.
		SelectNumberQueryTask qtask = new SelectNumberQueryTask(this);
		qtask.execute("");
		searchInput = (EditText)findViewById(R.id.fax_contacts_search);
		searchInput.addTextChangedListener(new SelectNumberTextWatcher( this));
	}


}

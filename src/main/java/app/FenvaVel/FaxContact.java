/*
 * Lists fax contacts loaded by ContactSearchTask and offers call, edit and delete from a
 * long-press context menu. The static handler lets other code post messages: what 1 deletes the
 * contact at a given position from the phone's contacts and from the list, and what 20 sets the
 * online state of every contact with a given company id. contacts is the same list the adapter
 * shows, so each change to it is followed by notifyDataSetChanged.
 */
package app.FenvaVel;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import dszy.FenvaVel.adapter.FaxContactsAdapter;
import dszy.FenvaVel.domain.Contact;
import dszy.FenvaVel.service.ContactManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FaxContact extends RootActivity implements Handler.Callback {
	private ImageButton backButton;
	private EditText searchEdit;
	private ListView contactList;

	
	/**
	 * The handler is public and static and is replaced in each onCreate, so messages reach the
	 * most recently created instance.
	 */
	public static Handler handler;
	FaxContactsAdapter contactAdapter;
	 /**
	  * A value of -1 means no row is chosen. A valid row index must be stored here before
	  * onContextItemSelected reads it.
	  */
	 int selectedPosition = -1;
	 List contacts;

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Bundle bundle = msg.getData();
			int position = bundle.getInt("position");
			ContactManager contactManager = new ContactManager(getApplicationContext());
			// The contact is read at position before it is removed from the list. Removing it
			// first would shift the next contact into that index.
			contactManager.deleteContact(((Contact) contacts.get(position)).getId());
			contacts.remove(position);
			contactAdapter.notifyDataSetChanged();
			break;
		case 20:
			Bundle data = msg.getData();
			String onOrDown = data.getString("onOrDown");
			// The key is spelled "conpenyId", so the sender must use that same spelling.
			int companyId = data.getInt("conpenyId");
			for (Iterator iterator = contacts.iterator(); iterator.hasNext();) {
				Contact contact = (Contact) iterator.next();
				if (contact.getCompanyId() == companyId) {
					// Only "+" marks a contact online; any other string marks it offline.
					if (onOrDown.equals("+")) {
						contact.setOnline(true);
					} else {
						contact.setOnline(false);
					}
				}
			}
			contactAdapter.notifyDataSetChanged();
			break;
		}
		// Returning true reports every message as handled, including what values with no case.
		return true;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		Contact con = (Contact) contacts.get(selectedPosition);
		switch (item.getItemId()) {
		case 0:// calling
			// ACTION_CALL dials at once rather than opening the dialer, and needs the CALL_PHONE
			// permission.
			Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + con.getNumber()));
			startActivity(callIntent);
			break;
		case 1:// edit
			Intent editIntent = new Intent(Intent.ACTION_EDIT);
			Uri dataUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, con.getId());
			editIntent.setData(dataUri);
			startActivity(editIntent);
			break;
		// Deletion waits for confirmation in a dialog, whose positive listener is given the chosen
		// contact.
		case 2:// delete
			// 删除联系人
			new AlertDialog.Builder(this).setTitle("删除联系人").setMessage("你确定要删除联系人吗？")
					.setPositiveButton("确定", new ContactDeleteDialogListener(FaxContact.this, con))
					.setNegativeButton("取消", new DialogDismissListener(FaxContact.this)).create().show();

			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list is created before the adapter, so the adapter wraps this same list.
		contacts = new ArrayList();
		setContentView(R.layout.fax_contacts);
		backButton = (ImageButton) findViewById(R.id.fax_contacts_back);
		backButton.setOnClickListener(new FaxContactCloseListener(this));
		contactList = (ListView) findViewById(R.id.fax_contacts_list);
		contactAdapter = new FaxContactsAdapter(this, contacts);
		contactList.setAdapter(contactAdapter);
		contactList.setOnItemLongClickListener(new FaxContactLongClickListener(this));
		contactList.setOnCreateContextMenuListener(new FaxContactMenuListener(FaxContact.this));
		handler = new Handler(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each start reloads the list with an empty query.
		new ContactSearchTask(this).execute(new String[] { "" });
		// The search watcher is added on the first start only, so one keystroke runs one search.
		if (searchEdit == null) {
			searchEdit = (EditText) findViewById(R.id.fax_contacts_search);
			searchEdit.addTextChangedListener(new ContactSearchWatcher(this));
		}
	}
}

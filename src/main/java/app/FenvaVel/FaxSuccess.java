/*
 * The list view shows contacts through NewMessageAdapter. ContactLoadTask refills the list on each
 * start, and SearchTextWatcher reacts to typing in numberInput. A row tap goes to
 * ContactSelectListener, and the send button goes to PhoneLookupClickListener. sendToNumber asks
 * for confirmation: yes passes the number to ShareFaxDialogListener, and cancel goes to
 * DismissFinishListener.
 */
package app.FenvaVel;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import dszy.FenvaVel.adapter.NewMessageAdapter;
import dszy.FenvaVel.domain.ContactLookup;
import dszy.FenvaVel.domain.Contact;
import dszy.FenvaVel.service.SmsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen shown after sending a fax. It offers a searchable contact list, held in contacts.
 */
public class FaxSuccess extends RootActivity {
	private ImageButton backButton;
	private Button sendButton;
	EditText numberInput;
	private ListView contactList;

	NewMessageAdapter adapter;
	SmsHelper sender;
	ContactLookup contactLookup;
	/**
	 * The list is created at field setup, so the adapter built in onCreate wraps this same list.
	 */
	List contacts = new ArrayList();
	Contact contact;

	// Asks whether a fax reminder should be sent to the given number
	static void sendToNumber(FaxSuccess success, String number) {
		new AlertDialog.Builder(success).setTitle("发送传真").setMessage("是否给该号码发送发送传真提醒")
				.setPositiveButton("确定", new ShareFaxDialogListener(success, number))
				.setNegativeButton("取消", new DismissFinishListener(success)).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_fax_sucess);
		backButton = (ImageButton) findViewById(R.id.fax_success_back);
		backButton.setOnClickListener(new FaxSuccessCloseListener(this));
		sendButton = (Button) findViewById(R.id.fax_success_send);
		numberInput = (EditText) findViewById(R.id.fax_success_search);
		contactList = (ListView) findViewById(R.id.fax_success_to);
		adapter = new NewMessageAdapter(this, contacts);
		contactList.setAdapter(adapter);
		sendButton.setOnClickListener(new PhoneLookupClickListener(this));
		sender = new SmsHelper(this);
		contactLookup = new ContactLookup(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each start reloads the list with an empty filter.
		new ContactLoadTask(this).execute("");
		numberInput.addTextChangedListener(new SearchTextWatcher(this));
		contactList.setOnItemClickListener(new ContactSelectListener(this));
	}
}

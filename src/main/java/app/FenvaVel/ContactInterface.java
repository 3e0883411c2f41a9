/*
 * Hosts two tabs, one running FaxContact and one running Invite, and switches between them through
 * a radio group rather than the tab indicators. The first radio button is checked on creation. An
 * exit broadcast receiver lives from the first onStart until onDestroy.
 */
package app.FenvaVel;

import android.app.TabActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

public class ContactInterface extends TabActivity {

	
	private RadioGroup radioGroup;
	private RadioButton firstRadio, secondRadio;
	TabHost tabHost;
	private ExitReceiver receiver;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_contacts);		
		radioGroup = (RadioGroup) findViewById(R.id.contact_radio);
		firstRadio = (RadioButton) findViewById(R.id.radio_button1);
		secondRadio = (RadioButton) findViewById(R.id.radio_button2);
		// Ids 0 and 1 replace the layout ids, so a checked change reports the same index as the
		// tab order added below.
		firstRadio.setId(0);
		secondRadio.setId(1);
		firstRadio.setChecked(true);
		tabHost = getTabHost();
		TabHost.TabSpec contactsTab = tabHost.newTabSpec("fvac");
		contactsTab.setIndicator("fvac");
		Intent contactsIntent = new Intent(this,FaxContact.class);
		contactsTab.setContent(contactsIntent);
		tabHost.addTab(contactsTab);
		TabHost.TabSpec inviteTab = tabHost.newTabSpec("invite");
		inviteTab.setIndicator("invite");
		Intent inviteIntent = new Intent(this,Invite.class);
		inviteTab.setContent(inviteIntent);
		tabHost.addTab(inviteTab);
		radioGroup.setOnCheckedChangeListener(new TabSwitchListener(this));
	}
	
	@Override
	protected void onStart() {
		// An exit receiver for "com.dianshi.action.EXIT" is registered on the first onStart and
		// unregistered in onDestroy.
		if (receiver == null) {
			receiver = new ExitReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.dianshi.action.EXIT");
			this.registerReceiver(receiver,filter);
		}
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onStart, which is the only place the receiver is set.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	

}

/*
 * Tab host with two tabs selected by a radio group. The "sm" tab runs NewFaxListActivity with a
 * login bundle built by ProxyBundleBuilder, and the "ws" tab runs SendFaxListActivity.
 * FaxTabCheckListener handles radio changes. The static instance and handler point at the most
 * recently created tab host, and an ExitReceiver closes it on the EXIT broadcast.
 */
package app.FenvaVel;

import android.app.TabActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import dszy.FenvaVel.service.ProxyBundleBuilder;

public class FaxTab extends TabActivity {

	private RadioGroup navGroup;
	private RadioButton smRadio;
	private RadioButton wsRadio;
	TabHost tabHost;
	static FaxTab instance;

	static Handler handler;

	private ExitReceiver exitReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fax_tab);
		instance = this;
		handler = new FaxTabHandler(this);
		navGroup = (RadioGroup) findViewById(R.id.promote_nav);
		smRadio = (RadioButton) findViewById(R.id.radio_sm);
		// The radio ids are replaced with 0 and 1, so the checked id the listener receives is 0 or
		// 1 rather than the layout id.
		smRadio.setId(0);
		wsRadio = (RadioButton) findViewById(R.id.radio_ws);
		wsRadio.setId(1);

		smRadio.setChecked(true);

		tabHost = getTabHost();

		// Only the "sm" tab's intent carries the login extras; the "ws" intent has none.
		Bundle bundle = new ProxyBundleBuilder(getApplicationContext()).buildLoginBundle();
		final Intent smsintent = new Intent(this, NewFaxListActivity.class);
		smsintent.putExtras(bundle);
		final TabHost.TabSpec smtabspec = tabHost.newTabSpec("sm").setIndicator("sm").setContent(smsintent);
		tabHost.addTab(smtabspec);

		final Intent wsintent = new Intent(this, SendFaxListActivity.class);
		final TabHost.TabSpec wstabspec = tabHost.newTabSpec("ws").setIndicator("ws").setContent(wsintent);
		tabHost.addTab(wstabspec);
		navGroup.setOnCheckedChangeListener(new FaxTabCheckListener(this));
	}

	@Override
	protected void onStart() {
		// Lets the EXIT broadcast finish this tab host: registered on the first start, released at
		// destroy.
		if (exitReceiver == null) {
			final IntentFilter filter = new IntentFilter();
			filter.addAction("com.dianshi.action.EXIT");
			exitReceiver = new ExitReceiver(this);
			this.registerReceiver(exitReceiver, filter);
		}
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// Releases the receiver registered in onStart.
		unregisterReceiver(exitReceiver);
		super.onDestroy();
	}

}

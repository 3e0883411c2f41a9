/*
 * Promote screen hosting two embedded activities as tabs, PromoteSM for invites and Prise for
 * rewards, switched by a radio group through TabSwitchListener. It closes itself on the back
 * button or when the app-wide exit broadcast arrives, with the receiver registered in onCreate and
 * removed in onDestroy.
 */
package app.FenvaVel;

import android.app.TabActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

/**
 * 推广记录：邀请记录（PromoteSM）和奖励记录（Prise）两个标签页
 */
public class Promote extends TabActivity implements View.OnClickListener {

	TabHost tabHost;
	private ExitReceiver exitReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promote);
		// 收到退出广播时结束本界面
		exitReceiver = new ExitReceiver(this);
		registerReceiver(exitReceiver, new IntentFilter("com.dianshi.action.EXIT"));

		((ImageButton) findViewById(R.id.promote_back)).setOnClickListener(this);

		RadioGroup navGroup = (RadioGroup) findViewById(R.id.promote_tabs);
		RadioButton inviteRadio = (RadioButton) findViewById(R.id.promote_radio_invite);
		RadioButton priseRadio = (RadioButton) findViewById(R.id.promote_radio_prise);
		// 单选按钮的id换成0和1，TabSwitchListener按这两个值切换标签
		inviteRadio.setId(0);
		priseRadio.setId(1);
		inviteRadio.setChecked(true);

		tabHost = getTabHost();
		// Tabs are added in the order matching the radio ids, tab 0 for invites and tab 1 for
		// rewards, so the invite radio checked above agrees with the first tab the host shows.
		tabHost.addTab(tabHost.newTabSpec("invite").setIndicator("invite")
				.setContent(new Intent(this, PromoteSM.class)));
		tabHost.addTab(tabHost.newTabSpec("prise").setIndicator("prise")
				.setContent(new Intent(this, Prise.class)));
		navGroup.setOnCheckedChangeListener(new TabSwitchListener(this));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.promote_back:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(exitReceiver);
		super.onDestroy();
	}
}

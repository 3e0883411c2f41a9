/*
 * Shows the charge explanation screen and attaches a ChargeExplainCloseListener, built with this
 * activity, to its back image button.
 */
package app.FenvaVel;

import android.os.Bundle;
import android.widget.ImageButton;

/**
 * 充值说明
 */
public class ChargeExplain extends RootActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.charge_explain);
		((ImageButton) findViewById(R.id.charge_explain_back)).setOnClickListener(new ChargeExplainCloseListener(this));
	}
}

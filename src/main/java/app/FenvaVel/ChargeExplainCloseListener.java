package app.FenvaVel;

import android.view.View;

final class ChargeExplainCloseListener implements View.OnClickListener {
    final ChargeExplain owner;

    ChargeExplainCloseListener(ChargeExplain paramChargeExplain){
    	owner = paramChargeExplain;
    }
    
	@Override
	public void onClick(View paramView) {
		// Close just finishes the ChargeExplain screen.
		owner.finish();
	}

}

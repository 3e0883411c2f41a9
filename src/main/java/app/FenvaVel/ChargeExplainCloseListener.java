/*
 * Close button handler that finishes the charge explanation screen it belongs to.
 */
package app.FenvaVel;

import android.view.View;

final class ChargeExplainCloseListener implements View.OnClickListener {
    final ChargeExplain owner;

    ChargeExplainCloseListener(ChargeExplain owner){
    	this.owner = owner;
    }
    
	@Override
	public void onClick(View view) {
		owner.finish();
	}

}

/*
 * Click handler on the member info screen that opens the XuFuWu screen, passing deadLine and
 * balance as extras.
 */
package app.FenvaVel;

import android.content.Intent;
import android.view.View;

final class RenewClickListener implements View.OnClickListener {
    final ViewMemberInfo owner;

    RenewClickListener(ViewMemberInfo owner){
    	this.owner = owner;
    }
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(owner, XuFuWu.class);
		// Taps do nothing while deadLine is still null.
		if (owner.deadLine != null) {
			intent.putExtra("deadLine", owner.deadLine);
			intent.putExtra("balance", owner.balance);
			owner.startActivity(intent);
		}
	}

}

/*
 * Click handler on the member info screen that opens the Charge screen with a plain intent,
 * without finishing member info.
 */
package app.FenvaVel;

import android.content.Intent;
import android.view.View;

final class ChargeClickListener implements View.OnClickListener {
	final ViewMemberInfo owner;

    ChargeClickListener(ViewMemberInfo owner){
		this.owner = owner;
    }
	
	public void onClick(View view) {
		Intent intent = new Intent(owner, Charge.class);
		owner.startActivity(intent);
	}
}

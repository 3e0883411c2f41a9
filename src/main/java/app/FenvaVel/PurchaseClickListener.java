/*
 * Click handler on the member info screen that opens the Purchase screen with an intent carrying
 * no extras.
 */
package app.FenvaVel;

import android.content.Intent;
import android.view.View;

final class PurchaseClickListener implements View.OnClickListener {
    final ViewMemberInfo owner;

    PurchaseClickListener(ViewMemberInfo owner){
    	this.owner = owner;
    }
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(owner, Purchase.class);
		owner.startActivity(intent);
	}

}

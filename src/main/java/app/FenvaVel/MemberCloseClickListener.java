/*
 * Close button handler that finishes the member info screen it was created for.
 */
package app.FenvaVel;

import android.view.View;

final class MemberCloseClickListener implements View.OnClickListener {
    final ViewMemberInfo owner;

    MemberCloseClickListener(ViewMemberInfo owner){
    	this.owner = owner;
    }
	@Override
	public void onClick(View view) {
		owner.finish();
	}

}

/*
 * Order button handler that sends a purchase request on a new BuySrvThread once selectedIndex is
 * nonzero.
 */
package app.FenvaVel;

import android.view.View;

final class OrderClickListener implements View.OnClickListener {
    final XuFuWu owner;

    OrderClickListener(XuFuWu paramXuFuWu){
    	owner = paramXuFuWu;
    }
	
	@Override
	public void onClick(View paramView) {
		if (owner.selectedIndex != 0){
			new BuySrvThread(this).start();
		}
		
	}

}

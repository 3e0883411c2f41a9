/*
 * Close button handler that finishes the XuFuWu screen it was created for.
 */
package app.FenvaVel;

import android.view.View;

final class XuFuWuCloseListener implements View.OnClickListener {
    final XuFuWu owner;

    XuFuWuCloseListener(XuFuWu owner){
		this.owner = owner;
    }
	
	@Override
	public void onClick(View view) {
		owner.finish();
	}

}

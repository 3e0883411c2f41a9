package app.FenvaVel;

import android.view.View;

final class XuFuWuCloseListener implements View.OnClickListener {
    final XuFuWu owner;

    XuFuWuCloseListener(XuFuWu paramXuFuWu){
		owner = paramXuFuWu;
    }
	
	@Override
	public void onClick(View paramView) {
		// Close only finishes XuFuWu; no order is sent.
		owner.finish();
	}

}

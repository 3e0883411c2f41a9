package app.FenvaVel;

import android.view.View;

final class MemberCloseClickListener implements View.OnClickListener {
    final ViewMemberInfo owner;

    MemberCloseClickListener(ViewMemberInfo paramViewMemberInfo){
    	owner = paramViewMemberInfo;
    }
	@Override
	public void onClick(View paramView) {
		// Closing only finishes this activity; nothing is saved here.
		owner.finish();
	}

}

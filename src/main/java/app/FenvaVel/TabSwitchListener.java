package app.FenvaVel;

import android.app.TabActivity;
import android.widget.RadioGroup;

final class TabSwitchListener implements RadioGroup.OnCheckedChangeListener {
	final TabActivity promote;

	TabSwitchListener(TabActivity promote) {
		this.promote = promote;
	}

	/**
	 * Only checked ids 0 and 1 switch tabs; any other id leaves the current tab unchanged.
	 */
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case 0:
			promote.getTabHost().setCurrentTab(0);
			break;
		case 1:
			promote.getTabHost().setCurrentTab(1);
			break;
		}
	}
}

/*
 * Switches the TabActivity to tab 0 or 1 when the checked id is 0 or 1; any other id, including -1
 * from a cleared group, leaves the tab unchanged.
 */
package app.FenvaVel;

import android.app.TabActivity;
import android.widget.RadioGroup;

final class TabSwitchListener implements RadioGroup.OnCheckedChangeListener {
	final TabActivity activity;

	TabSwitchListener(TabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case 0:
			activity.getTabHost().setCurrentTab(0);
			break;
		case 1:
			activity.getTabHost().setCurrentTab(1);
			break;
		}
	}
}

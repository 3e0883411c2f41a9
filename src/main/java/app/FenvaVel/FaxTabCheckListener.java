/*
 * Switches the owning FaxTab's tab host to match the checked radio button. Checked IDs 0 and 1
 * select tabs 0 and 1.
 */
package app.FenvaVel;

import android.widget.RadioGroup;

final class FaxTabCheckListener implements RadioGroup.OnCheckedChangeListener
{
	private final FaxTab tab;

	FaxTabCheckListener(final FaxTab tab)
	{
		super();
		this.tab = tab;
	}

	@Override
	public final void onCheckedChanged(final RadioGroup group, final int checkedId) 
	{
		// Any other checked ID is ignored and the current tab stays.
		switch (checkedId)
		{
            case 0 :
            {
                tab.tabHost.setCurrentTab(0);
                
                break;
            }

            case 1 :
            {
                tab.tabHost.setCurrentTab(1);
                
                break;
            }
        }
	}
}

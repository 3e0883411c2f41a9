package app.FenvaVel;

import android.widget.RadioGroup;

final class CheckChangeListener implements RadioGroup.OnCheckedChangeListener {
    final XuFuWu owner;

    CheckChangeListener(XuFuWu paramXuFuWu){
		owner = paramXuFuWu;
    }
	/**
	 * Records the checked option: its id is its position, counted from 1.
	 */
	public void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt)
	{
		owner.selectedIndex = paramInt;
	}
}

package app.FenvaVel;

import android.widget.RadioGroup;

final class CheckChangeListener implements RadioGroup.OnCheckedChangeListener {
    final XuFuWu owner;

    CheckChangeListener(XuFuWu paramXuFuWu){
		owner = paramXuFuWu;
    }
	/**
	 * Radio changes are ignored; this listener records no selection.
	 */
	public void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt)
	{
	
	}
}

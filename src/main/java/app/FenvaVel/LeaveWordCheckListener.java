/*
 * Checkbox listener bound to one row position; it copies every checked change into LeaveWordList's
 * checkedStates at that index, so the flag survives when the row is drawn again.
 */
package app.FenvaVel;

import android.widget.CompoundButton;

final class LeaveWordCheckListener implements CompoundButton.OnCheckedChangeListener
{
    LeaveWordCheckListener(LeaveWordAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    final LeaveWordAdapter adapter;
    private final int position;

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked)
        {
            adapter.list.checkedStates.set(position, true);
        }
        else
        {
            adapter.list.checkedStates.set(position, false);
        }
    }
}

/*
 * Click handler that closes the LeaveWordList screen by calling finish on it.
 */
package app.FenvaVel;

import android.view.View;

final class LeaveWordCloseListener implements View.OnClickListener
{
    LeaveWordCloseListener(LeaveWordList list)
    {
        this.list = list;
    }

    final LeaveWordList list;

    public final void onClick(View v)
    {
        list.finish();
    }
}

/*
 * Button handler for LeaveWordList that sets every row's checked flag the same way. The button's
 * own label picks the direction: when it reads 全选, all flags become true and the label switches;
 * otherwise all become false and the label returns to 全选. Nothing changes while checkedStates is
 * still null.
 */
package app.FenvaVel;

import android.view.View;
import android.widget.Button;

final class SelectAllListener implements View.OnClickListener
{
    SelectAllListener(LeaveWordList list)
    {
        this.list = list;
    }

    final LeaveWordList list;

    public final void onClick(View v)
    {
        int index;
        Button bt = (Button) v;
        if (bt.getText().toString().equals("全选"))
        {
            if (list.checkedStates != null)
            {
                for (index = 0; index < list.checkedStates.size(); index++)
                {
                    list.checkedStates.set(index, true);
                }
                list.adapter.notifyDataSetChanged();
                bt.setText("取消勾选");
            }
        }
        else if (list.checkedStates != null)
        {
            for (index = 0; index < list.checkedStates.size(); index++)
            {
                list.checkedStates.set(index, false);
            }
            list.adapter.notifyDataSetChanged();
            bt.setText("全选");
        }
    }
}

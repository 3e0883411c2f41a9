/*
 * List adapter that draws LeaveWordList's displayItems, one row per map, showing the values under
 * the keys leavePhone and leaveTime. Each row's checkbox is visible only in select mode and
 * reflects checkedStates at the same position, and a LeaveWordCheckListener writes changes back,
 * so displayItems and checkedStates must have the same length.
 */
package app.FenvaVel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.HashMap;

final class LeaveWordAdapter extends BaseAdapter
{
    LeaveWordAdapter(LeaveWordList list)
    {
        super();
        this.list = list;
        this.context = list;
    }

    final LeaveWordList list;
    private LayoutInflater inflater;
    private Context context;

    public final int getCount()
    {
        if (list.displayItems != null)
        {
            return list.displayItems.size();
        }
        return 0;
    }

    public final Object getItem(int position)
    {
        // getItem and getItemId both return the position itself; row data is read from
        // list.displayItems by index instead.
        return position;
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // A fresh row is inflated on every call, so each row starts with no checkbox listener
        // attached.
        inflater = LayoutInflater.from(context);
        convertView = inflater.inflate(R.layout.leaveworditem, null);
        ((TextView) convertView.findViewById(R.id.leave_phone)).setText((String) ((HashMap) list.displayItems.get(position)).get("leavePhone"));
        ((TextView) convertView.findViewById(R.id.leave_time)).setText((String) ((HashMap) list.displayItems.get(position)).get("leaveTime"));
        CheckBox checkBoxLeave = (CheckBox) convertView.findViewById(R.id.leave_checkbox);
        if (list.selectMode)
        {
            checkBoxLeave.setVisibility(View.VISIBLE);
        }
        else
        {
            checkBoxLeave.setVisibility(View.GONE);
        }
        // The checked state is set before the row's listener is attached below, so setting it here
        // does not write back into checkedStates.
        if (list.checkedStates.get(position))
        {
            checkBoxLeave.setChecked(true);
        }
        else
        {
            checkBoxLeave.setChecked(false);
        }
        checkBoxLeave.setOnCheckedChangeListener(new LeaveWordCheckListener(this, position));
        return convertView;
    }
}

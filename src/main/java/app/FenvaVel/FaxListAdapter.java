/*
 * List adapter for received faxes that builds every row from scratch. Each row shows CallerTyp,
 * CallerPhone and CallTime from the cachedFaxes map at that position, plus a checkbox tied to
 * checked at the same position. Each checkbox writes back through a FaxCheckedChangeListener bound
 * to its row's position.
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

/**
 * Renders rows from cachedFaxes with checkbox state from checked, so the two lists must have
 * equal length.
 */
final class FaxListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
	final NewFaxListActivity activity;

    FaxListAdapter(NewFaxListActivity activity) {
        super();
        this.activity = activity;
        this.context = activity;
        this.inflater = null;
    }

    @Override
    public final int getCount() {
        // Before the first load finishes, cachedFaxes is null and the list shows no rows.
        if (activity.cachedFaxes != null) {
            return activity.cachedFaxes.size();
        }
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        // getItem and getItemId both return the position itself, so callers resolve the fax
        // through the activity's lists.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    // 不复用convertView，每次重新加载条目布局
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.fax_item, null);
        TextView fax_type = (TextView) view.findViewById(R.id.revfax_type);
        TextView fax_phone = (TextView) view.findViewById(R.id.revfax_phone);
        TextView fax_time = (TextView) view.findViewById(R.id.revfax_time);
        CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox_recrivefax);
        // checkBoxVisible only hides or shows the box. The selection itself persists in checked.
        if (activity.checkBoxVisible) {
            checkbox.setVisibility(View.VISIBLE);
        } else {
            checkbox.setVisibility(View.GONE);
        }
        // The box gets its state before the listener is attached, so this setChecked does not
        // write back into checked.
        if (((Boolean) activity.checked.get(position)).booleanValue()) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }
        checkbox.setOnCheckedChangeListener(new FaxCheckedChangeListener(this, position));
        // The keys read here are the ones LoadFaxListTask.toDisplayMaps puts in each map.
        HashMap map = (HashMap) activity.cachedFaxes.get(position);
        fax_type.setText((String) map.get("CallerTyp"));
        fax_phone.setText((String) map.get("CallerPhone"));
        fax_time.setText((String) map.get("CallTime"));
        return view;
    }
}

/*
 * List adapter that keeps no data of its own and reads rows, checked and selectMode from
 * SendFaxListActivity on every call. Each row is a HashMap read by the keys Receiver, FaxPages and
 * SendTime. A row's checkbox shows only in select mode and mirrors checked at the same index.
 * Changes to those fields appear after notifyDataSetChanged.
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

final class SentFaxListAdapter extends BaseAdapter {
	final SendFaxListActivity activity;
	private Context context;
	private LayoutInflater inflater;
	
	SentFaxListAdapter(SendFaxListActivity activity) {
		this.activity = activity;
		// The Context is the same activity object and is used only to get the LayoutInflater.
		this.context = activity;
	}
	
	public final int getCount() {
		// A null rows list means nothing has loaded yet, so the list shows no rows.
		return activity.rows==null?0:activity.rows.size();
	}
	
	public final Object getItem(int position) {
		// Item and id are both just the position. Row data is looked up in rows by that index.
		return position;
	}
	
	public final long getItemId(int position) {
		// Positions double as ids, so after rows changes an id can name a different row.
		return position;
	}
	
	public final View getView(int position, View convertView, ViewGroup parent) {
		inflater = LayoutInflater.from(context);
		// A new view is inflated on every call and convertView is never reused, so no checkbox
		// carries another row's listener.
		convertView = inflater.inflate(R.layout.sfl_item, null);
		CheckBox checkBox = (CheckBox)convertView.findViewById(R.id.checkbox_sendfax);
		TextView receiverTextView = (TextView)convertView.findViewById(R.id.sfl_item_receiver);
		TextView countTextView = (TextView)convertView.findViewById(R.id.sfl_item_count);
		TextView dateTextView = (TextView)convertView.findViewById(R.id.sfl_item_date);
		// selectMode is read on each call, so a toggle shows at the next redraw.
		if(activity.selectMode) {
			checkBox.setVisibility(View.VISIBLE);
		} else {
			checkBox.setVisibility(View.GONE);
		}
		// The listener is attached before setChecked, so setChecked writes the same value back
		// into checked.
		checkBox.setOnCheckedChangeListener(new FaxItemCheckListener(this, position));
		// getView is only asked for positions below getCount, so rows is non-null here. A key
		// missing from the map leaves that TextView empty.
		HashMap<String, String> data = activity.rows.get(position);
		receiverTextView.setText(data.get("Receiver"));
		countTextView.setText(data.get("FaxPages"));
		dateTextView.setText(data.get("SendTime"));
		// checked must have an entry for every position in rows.
		if(activity.checked.get(position)) {
			checkBox.setChecked(true);
		} else {
			checkBox.setChecked(false);
		}
		return convertView;
	}
	
}

/*
 * Toggles every row of NewFaxListActivity's checked list between selected and cleared, using the
 * button's own text as the state and flipping that text after each change so the next press does
 * the opposite.
 */
package app.FenvaVel;

import android.view.View;
import android.widget.Button;

final class ReceivedFaxSelectAllListener implements View.OnClickListener {
    final NewFaxListActivity activity;

    ReceivedFaxSelectAllListener(NewFaxListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Button btn = (Button) view;
        // The button label is the toggle state. "全选" selects every row, and any other label clears
        // every row.
        if (btn.getText().toString().equals("全选")) {
            // When no list is loaded yet, nothing changes, not even the label.
            if (activity.checked != null) {
                for (int i = 0; i < activity.checked.size(); i++) {
                    // Only existing entries are overwritten, so the list's size, and its pairing
                    // with the rows, never changes.
                    activity.checked.set(i, true);
                }
                // Redraw so the checkboxes pick up the new checked values.
                activity.faxListAdapter.notifyDataSetChanged();
                btn.setText("取消勾选");
            }
        } else if (activity.checked != null) {
            for (int i = 0; i < activity.checked.size(); i++) {
                activity.checked.set(i, false);
            }
            activity.faxListAdapter.notifyDataSetChanged();
            btn.setText("全选");
        }
    }
}

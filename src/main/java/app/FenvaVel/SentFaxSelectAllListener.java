/*
 * Click handler for a Button that writes one value into every entry of
 * SendFaxListActivity.checked, redraws through the adapter and flips the button's own label.
 */
package app.FenvaVel;

import android.view.View;
import android.widget.Button;

/**
 * Toggles every row's check mark at once. The button's own label is the state: the select-all
 * label checks all rows, and any other label clears them.
 */
final class SentFaxSelectAllListener implements View.OnClickListener {
    final SendFaxListActivity activity;

    SentFaxSelectAllListener(SendFaxListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Button localButton = (Button) view;
        if (localButton.getText().toString().equals("全选")) {
            // checked is null until the list has loaded. A click before that does nothing and
            // leaves the label unchanged.
            if (activity.checked == null)
                return;
            // The loop's only exit is the return inside it. With three entries, indexes 0 to 2 are
            // set, then at i == 3 the list is redrawn and the label changes.
            for (int i = 0; ; i++) {
                if (i >= activity.checked.size()) {
                    activity.adapter.notifyDataSetChanged();
                    localButton.setText("取消勾选");
                    return;
                }
                // Only checked changes here; rows stays as it was, and getView reads the marks
                // back from checked.
                activity.checked.set(i, true);
            }
        } else {
            if (activity.checked == null)
                return;
            for (int i = 0; ; i++) {
                if (i >= activity.checked.size()) {
                    activity.adapter.notifyDataSetChanged();
                    localButton.setText("全选");
                    return;
                }
                activity.checked.set(i, false);
            }
        }
    }
}

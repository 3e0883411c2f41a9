/*
 * Per-row checkbox listener that copies each toggle into the activity's checked list at the
 * position fixed when the listener was built. An entry must already exist there, because List.set
 * does not grow the list.
 */
package app.FenvaVel;

import android.widget.CompoundButton;

final class FaxItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SentFaxListAdapter adapter;
    private final int position;

    FaxItemCheckListener(SentFaxListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onCheckedChanged(CompoundButton buttonView,
                                       boolean isChecked) {
        if (isChecked) {
            adapter.activity.checked.set(position, true);
        } else {
            adapter.activity.checked.set(position, false);
        }
    }
}

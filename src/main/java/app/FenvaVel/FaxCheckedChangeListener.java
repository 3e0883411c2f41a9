package app.FenvaVel;

import android.widget.CompoundButton;

final class FaxCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final FaxListAdapter adapter;
    private final int position;

    FaxCheckedChangeListener(FaxListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Writes the box state back to checked at this row, where select-all and delete read it.
        if (isChecked) {
            adapter.activity.checked.set(position, true);
        } else {
            adapter.activity.checked.set(position, false);
        }
    }
}

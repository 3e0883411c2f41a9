/*
 * Keeps the adapter's selections list in step with one row's checkbox by writing the new checked
 * state at the row's position; getView reads it back when the row is rebuilt.
 */
package dszy.FenvaVel.adapter;

import android.widget.CompoundButton;

final class SelectionChangeListener implements CompoundButton.OnCheckedChangeListener {
    final MessageAdapter owner;
    private final int position;

    SelectionChangeListener(MessageAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            owner.selections.set(position, true);
        } else {
            owner.selections.set(position, false);
        }
    }
}

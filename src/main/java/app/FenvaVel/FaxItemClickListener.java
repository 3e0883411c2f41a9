/*
 * Handles a tap on a fax row. In batch mode it flips that row's checked flag and redraws;
 * otherwise it opens ViewFax for the tapped fax.
 */
package app.FenvaVel;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.libs.ReceiveFax;

final class FaxItemClickListener implements AdapterView.OnItemClickListener {
    final LoadFaxListTask task;

    FaxItemClickListener(LoadFaxListTask task) {
        this.task = task;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        if (task.activity.batchMode) {
            if (((Boolean) task.activity.checked.get(position)).booleanValue()) {
                task.activity.checked.set(position, false);
            } else {
                task.activity.checked.set(position, true);
            }
            task.activity.faxListAdapter.notifyDataSetChanged();
            // Returning here keeps a batch-mode tap from also opening the fax.
            return;
        }
        Log.i("FaxListActivity", ((ReceiveFax) task.activity.receiveFaxes.get(position)).JpgPaths);
        ReceiveFax recvFax = (ReceiveFax) task.activity.receiveFaxes.get(position);
        Intent view_fax_intent = new Intent(task.activity, ViewFax.class);
        // The whole ReceiveFax goes in as the "fax" extra. It is taken from receiveFaxes at the
        // same position the adapter draws from cachedFaxes.
        view_fax_intent.putExtra("fax", recvFax);
        task.activity.startActivityForResult(view_fax_intent, 0);
    }
}

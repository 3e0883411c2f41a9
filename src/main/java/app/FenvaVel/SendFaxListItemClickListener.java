/*
 * Handles taps in SendFaxListActivity. In select mode a tap flips that row's checked flag;
 * otherwise it opens ViewFax for the tapped fax.
 */
package app.FenvaVel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class SendFaxListItemClickListener implements AdapterView.OnItemClickListener {
	final SendFaxListActivity sendFaxList;

	SendFaxListItemClickListener(SendFaxListActivity sendFaxListActivity) {
		this.sendFaxList = sendFaxListActivity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (sendFaxList.selectMode) {
			// checked and faxes are indexed by list position, so both must have an entry for every
			// row shown.
			if (sendFaxList.checked.get(position)) {
				sendFaxList.checked.set(position, false);
			} else {
				sendFaxList.checked.set(position, true);
			}
			sendFaxList.adapter.notifyDataSetChanged();
		} else {
			Intent intent = new Intent(sendFaxList, ViewFax.class);
			// ViewFax receives the fax's JpgPaths and FaxPath under those same extra names.
			intent.putExtra("JpgPaths", sendFaxList.faxes.get(position).JpgPaths);
			intent.putExtra("FaxPath", sendFaxList.faxes.get(position).FaxPath);
			sendFaxList.startActivity(intent);
		}
	}

}

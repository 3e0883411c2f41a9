/*
 * Returns the tapped contact's number to the caller of SelectNumber under the extra "number" with
 * RESULT_OK, then closes the screen.
 */
package app.FenvaVel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

// contact list item点击响应的监听器
final class SelectNumberItemClickListener implements AdapterView.OnItemClickListener {
	final SelectNumber selectNumber;

	SelectNumberItemClickListener(SelectNumber selectNumber) {
		this.selectNumber = selectNumber;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(selectNumber, NewSendFaxActivity.class);
		// position indexes selectNumber.contacts, the list that SelectNumberQueryTask refills, so
		// it must match the adapter's current rows.
		intent.putExtra("number", selectNumber.contacts.get(position).getNumber());
		selectNumber.setResult(SelectNumber.RESULT_OK, intent);
		selectNumber.finish();
	}
}

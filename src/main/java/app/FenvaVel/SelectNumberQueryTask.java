/*
 * Loads contacts for SelectNumber off the main thread and then swaps them into its list. Active
 * contacts come first and are marked online through ContactLookup, followed by inactive ones.
 */
package app.FenvaVel;

import android.os.AsyncTask;
import android.util.Log;

import dszy.FenvaVel.domain.Contact;
import dszy.FenvaVel.domain.ContactLookup;
import dszy.FenvaVel.service.MirrorContactDao;

import java.util.ArrayList;
import java.util.List;

final class SelectNumberQueryTask extends AsyncTask<String, Void, Object> {
	final SelectNumber selectNumber;

	SelectNumberQueryTask(SelectNumber selectNumber) {
		this.selectNumber = selectNumber;
	}
	@Override
	protected Object doInBackground(String... patterns) {
		MirrorContactDao contactDao = new MirrorContactDao(selectNumber.getApplicationContext());
		List<Contact> contacts = new ArrayList<Contact>();
		// An empty pattern lists every contact; any other text runs the search methods with that
		// pattern. Only patterns[0] is read.
		if ("".equals(patterns[0])) {
			List<Contact> list = contactDao.listActive();
			ContactLookup.markOnline(list);
			contacts.addAll(list);
			contacts.addAll(contactDao.listInactive());
		} else {
			Log.i("SelectNumber", "change");
			List<Contact> list = contactDao.searchActive(patterns[0]);
			ContactLookup.markOnline(list);
			contacts.addAll(list);
			contacts.addAll(contactDao.searchInactive(patterns[0]));
			Log.i("SelectNumber", "change contacts" + contacts.size());
		}
		return contacts;
	}
	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		List<Contact> tmp = (List<Contact>) result;
		// Runs on the main thread: the shared list is cleared and refilled in place, so the
		// adapter keeps the same list object and only needs notifying.
		selectNumber.contacts.clear();
		selectNumber.contacts.addAll(tmp);
		selectNumber.adapter.notifyDataSetChanged();
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}

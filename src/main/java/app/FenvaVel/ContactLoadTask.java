/*
 * Loads contacts off the UI thread and copies them into the owning FaxSuccess list, then refreshes
 * its adapter. An empty query lists every contact, and any other text runs a search.
 */
package app.FenvaVel;

import android.os.AsyncTask;

import java.util.List;

import dszy.FenvaVel.domain.Contact;
import dszy.FenvaVel.service.MirrorContactDao;

final class ContactLoadTask extends AsyncTask<String, Object, Object>
{
	private final FaxSuccess owner;
	
	ContactLoadTask(final FaxSuccess owner)
	{
		super();
		this.owner = owner;
	}
	
	@Override
	protected Object doInBackground(final String... params)
	{
        final MirrorContactDao contactDao = new MirrorContactDao(owner.getApplicationContext());
		// params[0] must exist. A null first entry is not equal to "", so it goes to searchAll.
		final List<Contact> result = "".equals(params[0]) ?
				                     contactDao.listAll() :
				                     contactDao.searchAll(params[0]);
		
		return result;
	}

	@Override
    protected final void onPostExecute(final Object result)
	{
		@SuppressWarnings("unchecked")
		final List<Contact> tresult = (List<Contact>) result;

		// An empty result leaves the current list and display unchanged instead of clearing them.
		if (tresult.size() > 0)
		{
			owner.contacts.clear();
			owner.contacts.addAll(tresult);
			owner.adapter.notifyDataSetChanged();
		}
	}
}

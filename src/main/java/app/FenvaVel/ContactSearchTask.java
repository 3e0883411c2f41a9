package app.FenvaVel;

import android.os.AsyncTask;

import dszy.FenvaVel.domain.Contact;
import dszy.FenvaVel.service.MirrorContactDao;

import java.util.List;

final class ContactSearchTask extends AsyncTask {
    final WriteNewMessage owner;

    ContactSearchTask(WriteNewMessage paramWriteNewMessage){
    	owner = paramWriteNewMessage;
    }
    @Override
    protected Object doInBackground(Object[] params) {
        MirrorContactDao contactDao;
		List<Contact> results;
		String[] paramArray = (String[]) params;
		contactDao = new MirrorContactDao(owner.getApplicationContext());
			
		// An empty query lists every contact instead of searching.
		if ("".equals(paramArray[0])){
				results = contactDao.listAll();
		} else {
				results = contactDao.searchAll(paramArray[0]);
		}
        return results;
    }

    /**
     * An empty result leaves the current list untouched, so a search with no hits still shows the
     * previous contacts.
     */
    protected void onPostExecute(Object paramObject) {
        List results = (List) paramObject;
    	if (results.size() > 0){
    		owner.contacts.clear();
    		owner.contacts.addAll(results);
        	owner.contactAdapter.notifyDataSetChanged();
        }
    }
}

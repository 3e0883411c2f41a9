/*
 * Background contact search shared by the new-message and fax-contact screens. doInBackground
 * lists every contact for an empty query, otherwise searches by the query string, and passes the
 * results through ContactLookup.markOnline. onPostExecute replaces the screen's list contents and
 * refreshes its adapter on the UI thread.
 */
package app.FenvaVel;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

import dszy.FenvaVel.domain.Contact;
import dszy.FenvaVel.domain.ContactLookup;
import dszy.FenvaVel.service.MirrorContactDao;

import java.util.List;

final class ContactSearchTask extends AsyncTask {
    final Activity owner;
    private final List contacts;
    private final BaseAdapter contactAdapter;

    ContactSearchTask(WriteNewMessage writeNewMessage){
    	this(writeNewMessage, writeNewMessage.contacts, writeNewMessage.contactAdapter);
    }

    ContactSearchTask(FaxContact faxContact){
    	this(faxContact, faxContact.contacts, faxContact.contactAdapter);
    }

    // 两个界面的联系人列表和适配器同名，这里按列表和适配器取用
    ContactSearchTask(Activity owner, List contacts, BaseAdapter contactAdapter){
    	this.owner = owner;
    	this.contacts = contacts;
    	this.contactAdapter = contactAdapter;
    }
    @Override
    protected Object doInBackground(Object[] params) {
        MirrorContactDao contactDao;
		List<Contact> results;
		// Expects a String[] whose first element is the query; an empty array throws here.
		String[] queries = (String[]) params;
		contactDao = new MirrorContactDao(owner.getApplicationContext());
			
		if ("".equals(queries[0])){
				results = contactDao.listAll();
		} else {
				results = contactDao.searchAll(queries[0]);
		}
		ContactLookup.markOnline(results);
        return results;
    }

    protected void onPostExecute(Object result) {
        List results = (List) result;
    	// An empty result leaves the list unchanged, so a search with no matches keeps showing the
    	// previous contacts.
    	if (results.size() > 0){
    		contacts.clear();
    		contacts.addAll(results);
        	contactAdapter.notifyDataSetChanged();
        }
    }
}

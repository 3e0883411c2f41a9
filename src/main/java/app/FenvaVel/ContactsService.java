package app.FenvaVel;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.util.Log;

/**
 * Keeps a static reference to itself while it runs. Until it is destroyed it watches raw contacts,
 * including descendant URIs, on a handler bound to the main thread, since onCreate runs there.
 */
public class ContactsService extends Service {

	static ContactsService instance;
	boolean observing;
	private ContentObserver contactsObserver;

	public void onCreate() {
		ContentResolver resolver = getContentResolver();
		Handler handler = new Handler();
		contactsObserver = new ContactsChangeObserver(this,handler);
		resolver.registerContentObserver(ContactsContract.RawContacts.CONTENT_URI,
				true, contactsObserver);
		Log.i("ContactsService", "start");
		super.onCreate();
		instance = this;
	}

	public void onDestroy() {
		getContentResolver().unregisterContentObserver(contactsObserver);
		instance = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}
}

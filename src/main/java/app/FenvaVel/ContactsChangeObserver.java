/*
 * Content observer held for ContactsService; every change notification, whether selfChange is set
 * or not, starts a new ContactUploadTask thread for that service.
 */
package app.FenvaVel;

import android.database.ContentObserver;
import android.os.Handler;

import dszy.FenvaVel.task.ContactUploadTask;

/**
 * 手机通讯录有变化时重新同步联系人
 */
final class ContactsChangeObserver extends ContentObserver {
	final ContactsService service;

	ContactsChangeObserver(ContactsService service, Handler handler) {
		super(handler);
		this.service = service;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		new ContactUploadTask(service).start();
	}
}

/*
 * Queries every phone-number row of the device contacts, sorted by display name, and turns each
 * row into a Contact, so a person with two numbers yields two entries. Numbers are stripped of
 * spaces and dashes, and photos are decoded only when asked for.
 */
package dszy.FenvaVel.service;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import dszy.FenvaVel.domain.Contact;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取手机通讯录：每个号码一项，带姓名和头像
 */
public final class ContactListLoader {

	private Context context;

	public ContactListLoader(Context context) {
		this.context = context;
	}

	public final List<Contact> listContacts() {
		return listContacts(true);
	}

	/** 同步联系人只用姓名和号码，不必解码头像 */
	public final List<Contact> listContacts(boolean withPhotos) {
		List<Contact> contacts = new ArrayList<Contact>();
		ContentResolver resolver = context.getContentResolver();
		// Columns are read by position 0 to 3 in the order of this projection, so changing the
		// projection means changing those indexes.
		Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
						ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER,
						ContactsContract.CommonDataKinds.Phone.PHOTO_ID },
				null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
		if (cursor == null) {
			return contacts;
		}
		while (cursor.moveToNext()) {
			String number = cursor.getString(2);
			// Rows with a null number are dropped, since the replace calls below would fail on
			// null.
			if (number == null) {
				continue;
			}
			Contact contact = new Contact();
			int contactId = cursor.getInt(0);
			contact.setContactId(contactId);
			contact.setName(cursor.getString(1));
			// 去掉号码中的空格和横线
			contact.setNumber(number.replace(" ", "").replace("-", ""));
			// A photo id above 0 means a stored photo exists; the Contacts URI uses the same id
			// read from column 0.
			if (withPhotos && cursor.getLong(3) > 0) {
				Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
				InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri);
				if (in != null) {
					contact.setPhoto(BitmapFactory.decodeStream(in));
				}
			}
			contacts.add(contact);
		}
		cursor.close();
		return contacts;
	}
}

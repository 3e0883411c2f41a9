/*
 * Wraps the device contacts provider for three jobs: checking whether a number already exists,
 * creating a local contact with a name and mobile number, and deleting a contact by its aggregate
 * id, the same id Contact.getId returns.
 */
package dszy.FenvaVel.service;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import java.util.ArrayList;

/**
 * 手机通讯录：查找号码、添加和删除联系人
 */
public final class ContactManager {

	private Context context;

	public ContactManager(Context context) {
		this.context = context;
	}

	/**
	 * 通讯录中是否已有这个号码
	 */
	public final boolean containsNumber(String number) {
		// PhoneLookup matches by the provider's phone-number rules rather than exact text; the
		// number is URI-encoded so characters such as + survive in the path.
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { ContactsContract.PhoneLookup._ID }, null, null, null);
		if (cursor == null) {
			return false;
		}
		boolean found = cursor.getCount() > 0;
		cursor.close();
		return found;
	}

	/**
	 * 新建联系人：姓名和手机号码
	 */
	public final void addContact(String number, String name) {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		// The first operation creates a raw contact with no account, so the provider keeps it on
		// the device; both data rows point back to its result at index 0.
		ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
				.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
				.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
				.build());
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
				.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
				.build());
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
				.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
				.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
				.build());
		// applyBatch runs all three operations together; a failure is only logged, so the caller
		// cannot tell whether the contact was created.
		try {
			context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
		} catch (Exception e) {
			Log.i("ContactManager", "add contact failed: " + e.getMessage());
		}
	}

	/**
	 * 删除通讯录中的联系人
	 * @param id 联系人编号（Contacts._ID）
	 */
	public final void deleteContact(long id) {
		// Deleting through Contacts.CONTENT_URI removes the aggregate contact and the raw contacts
		// behind it.
		Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
		context.getContentResolver().delete(uri, null, null);
	}
}

/*
 * Keeps a local copy of contacts in the mirrorcontacts table and reads it back as lists of Contact
 * objects, one new Contact per row. States 1 and 0 are listed apart, and updateStateByNumber sets
 * state 2. Searches match a prefix of the name, pinyin or search_name. Bulk insert and bulk update
 * each run in one transaction, and updates find rows by phone number, so the number must be passed
 * in the same form it was stored.
 */
package dszy.FenvaVel.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import dszy.FenvaVel.domain.Contact;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MirrorContactDao {
	/**
	 * Opens the database; each public call asks it for a fresh readable or writable handle.
	 */
	private FaxDbHelper dbHelper;
	
	public MirrorContactDao(Context context) {
		dbHelper = new FaxDbHelper(context);
	}
	
	/**
	 * 显示所有联系人
	 */
	public final List listAll() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List contacts = new ArrayList();
		// Sorting by state descending puts state 2 rows first, then 1, then 0, each group ordered
		// by pinyin.
		Cursor cursor = db.rawQuery("select * from mirrorcontacts order by state desc,pinyin", null);
		while (cursor.moveToNext()) {
			Contact contact = new Contact();
			// Columns are looked up by name for each row, so the table must keep these column
			// names; fax_number is not read here.
			int mirrorId = cursor.getInt(cursor.getColumnIndex("mirror_id"));
			int contactId = cursor.getInt(cursor.getColumnIndex("contact_id"));
			int companyId = cursor.getInt(cursor.getColumnIndex("company_id"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String number = cursor.getString(cursor.getColumnIndex("number"));
			int state = cursor.getInt(cursor.getColumnIndex("state"));
			contact.setMirrorId(mirrorId);
			contact.setContactId(contactId);
			contact.setCompanyId(companyId);
			contact.setName(name);
			contact.setNumber(number);
			contact.setState(state);
			contacts.add(contact);
		}
		cursor.close();
		return contacts;
	}
	
	/**
	 * 显示state为1的联系人
	 */
	public final List listActive() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List contacts = new ArrayList();
		Cursor cursor = db.rawQuery("select * from mirrorcontacts where state=1 order by pinyin", null);
		while (cursor.moveToNext()) {
			Contact contact = new Contact();
			int mirrorId = cursor.getInt(cursor.getColumnIndex("mirror_id"));
			int contactId = cursor.getInt(cursor.getColumnIndex("contact_id"));
			int companyId = cursor.getInt(cursor.getColumnIndex("company_id"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String number = cursor.getString(cursor.getColumnIndex("number"));
			// Unlike the other list methods, this one also fills in the fax number.
			String faxNumber=cursor.getString(cursor.getColumnIndex("fax_number"));
			contact.setMirrorId(mirrorId);
			contact.setContactId(contactId);
			contact.setCompanyId(companyId);
			contact.setName(name);
			contact.setNumber(number);
			contact.setFaxNumber(faxNumber);
			// The where clause allows only state 1, so the column is not read.
			contact.setState(1);
			contacts.add(contact);
		}
		cursor.close();
		if (db != null && db.isOpen()) db.close();
		return contacts;
	}
	
	/**
	 * 显示state为0的联系人
	 */
	public final List listInactive() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List contacts = new ArrayList();
		Cursor cursor = db.rawQuery("select * from mirrorcontacts where state=0 order by pinyin", null);
		while (cursor.moveToNext()) {
			Contact contact = new Contact();
			int mirrorId = cursor.getInt(cursor.getColumnIndex("mirror_id"));
			int contactId = cursor.getInt(cursor.getColumnIndex("contact_id"));
			int companyId = cursor.getInt(cursor.getColumnIndex("company_id"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String number = cursor.getString(cursor.getColumnIndex("number"));
			contact.setMirrorId(mirrorId);
			contact.setContactId(contactId);
			contact.setCompanyId(companyId);
			contact.setName(name);
			contact.setNumber(number);
			// The constant 0 matches the query's where clause.
			contact.setState(0);
			contacts.add(contact);
		}
		cursor.close();
		if (db != null && db.isOpen()) db.close();
		return contacts;
	}
	
	/**
	 * 搜索所有联系人
	 */
	public final List searchAll(String num) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List contacts = new ArrayList();
		// Prefix match: num zh becomes zh%, which matches any name, pinyin or search_name starting
		// with zh. SQLite's LIKE ignores ASCII case, and a % or _ inside num also acts as a
		// wildcard.
		Cursor cursor = db.rawQuery(
				"select * from mirrorcontacts where name like ? or pinyin like ? or search_name like ? order by state desc,pinyin", 
				new String[]{num+"%", num+"%", num+"%"});
		while (cursor.moveToNext()) {
			Contact c = new Contact();
			int mirrorId = cursor.getInt(cursor.getColumnIndex("mirror_id"));
			int contactId = cursor.getInt(cursor.getColumnIndex("contact_id"));
			int companyId = cursor.getInt(cursor.getColumnIndex("company_id"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String number = cursor.getString(cursor.getColumnIndex("number"));
			int state = cursor.getInt(cursor.getColumnIndex("state"));
			c.setMirrorId(mirrorId);
			c.setContactId(contactId);
			c.setCompanyId(companyId);
			c.setName(name);
			c.setNumber(number);
			c.setState(state);
			contacts.add(c);
		}
		cursor.close();
		if (db != null && db.isOpen()) db.close();
		return contacts;
	}
	
	/**
	 * 搜索state为1的联系人
	 */
	public final List searchActive(String num) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List contacts = new ArrayList();
		// The parentheses make the state filter apply to all three name matches, not just the last
		// one.
		Cursor cursor = db.rawQuery(
				"select * from mirrorcontacts where (name like ? or pinyin like ? or search_name like ?) and state=1 order by pinyin", 
				new String[]{num+"%", num+"%", num+"%"});
		while (cursor.moveToNext()) {
			Contact c = new Contact();
			int mirrorId = cursor.getInt(cursor.getColumnIndex("mirror_id"));
			int contactId = cursor.getInt(cursor.getColumnIndex("contact_id"));
			int companyId = cursor.getInt(cursor.getColumnIndex("company_id"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String number = cursor.getString(cursor.getColumnIndex("number"));
			int state = cursor.getInt(cursor.getColumnIndex("state"));
			c.setMirrorId(mirrorId);
			c.setContactId(contactId);
			c.setCompanyId(companyId);
			c.setName(name);
			c.setNumber(number);
			c.setState(state);
			contacts.add(c);
		}
		cursor.close();
		if (db != null && db.isOpen()) db.close();
		return contacts;
	}
	
	/**
	 * 搜索state为0的联系人
	 */
	public final List searchInactive(String num) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List contacts = new ArrayList();
		// Same prefix search as searchAll, limited to state 0 rows and sorted by pinyin alone.
		Cursor cursor = db.rawQuery(
				"select * from mirrorcontacts where (name like ? or pinyin like ? or search_name like ?) and state=0 order by pinyin", 
				new String[]{num+"%", num+"%", num+"%"});
		while (cursor.moveToNext()) {
			Contact c = new Contact();
			int mirrorId = cursor.getInt(cursor.getColumnIndex("mirror_id"));
			int contactId = cursor.getInt(cursor.getColumnIndex("contact_id"));
			int companyId = cursor.getInt(cursor.getColumnIndex("company_id"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String number = cursor.getString(cursor.getColumnIndex("number"));
			int state = cursor.getInt(cursor.getColumnIndex("state"));
			c.setMirrorId(mirrorId);
			c.setContactId(contactId);
			c.setCompanyId(companyId);
			c.setName(name);
			c.setNumber(number);
			c.setState(state);
			contacts.add(c);
		}
		cursor.close();
		if (db != null && db.isOpen()) db.close();
		return contacts;
	}
	
	/**
	 * 根据号码查找联系人
	 */
	public final Contact findByNumber(String num) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Contact c = null;
		// Exact match on the stored number, so a number that insertAll stored without its +86
		// prefix is found only by its bare form.
		Cursor cursor = db.rawQuery("select * from mirrorcontacts where number=?", new String[]{num});
		// Only the first matching row is used; with no match the method returns null.
		if (cursor.moveToFirst()) {
			c = new Contact();
			int mirrorId = cursor.getInt(cursor.getColumnIndex("mirror_id"));
			int contactId = cursor.getInt(cursor.getColumnIndex("contact_id"));
			int companyId = cursor.getInt(cursor.getColumnIndex("company_id"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			c.setMirrorId(mirrorId);
			c.setContactId(contactId);
			c.setCompanyId(companyId);
			c.setName(name);
			c.setNumber(num);
			// The state is reported as 1 whatever the row holds.
			c.setState(1);
		}
		cursor.close();
		if (db != null && db.isOpen()) db.close();
		return c;
	}
	
	/**
	 * 根据所属公司id查找
	 */
	public final Contact findByCompanyId(int id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Contact c = null;
		Cursor cursor = db.rawQuery("select * from mirrorcontacts where company_id=?", new String[]{String.valueOf(id)});
		// Takes the first row for this company, or returns null when there is none; the given id
		// is copied in rather than read back.
		if (cursor.moveToFirst()) {
			c = new Contact();
			int mirrorId = cursor.getInt(cursor.getColumnIndex("mirror_id"));
			int contactId = cursor.getInt(cursor.getColumnIndex("contact_id"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String number = cursor.getString(cursor.getColumnIndex("number"));
			int state=cursor.getInt(cursor.getColumnIndex("state"));
			c.setMirrorId(mirrorId);
			c.setContactId(contactId);
			c.setCompanyId(id);
			c.setName(name);
			c.setNumber(number);
			c.setState(state);
		}
		cursor.close();
		if (db != null && db.isOpen()) db.close();
		return c;
	}
	
	
	/**
	 * 批量插入
	 */
	public final void insertAll(List list) {		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// One transaction covers the whole list. If any exception occurs, setTransactionSuccessful
		// is never reached, so endTransaction rolls back every row inserted so far.
		db.beginTransaction();
		try {			
			Iterator<Contact> it = list.iterator();
			while (it.hasNext()) {
				Contact c = it.next();
				// A null number throws here, which rolls back the batch.
				String num = c.getNumber();
				//去掉+86前缀
				if (num.startsWith("+86") && num.length()>3) {
					num = num.substring(3);
				}
				// mirror_id is not supplied and is left for the database to fill; inserts never
				// set fax_number.
				db.execSQL("insert into mirrorcontacts(contact_id,company_id, name,pinyin,search_name,number, state) values(?,?,?,?,?,?,?)", 
						new Object[]{c.getContactId(), c.getCompanyId(), c.getName(), 
						c.getPinyin(), c.getSearchName(), num, c.getState()});
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.i("database", "saveMirrors chucuole");
		} finally {
			// endTransaction runs on success or failure, and it commits only if
			// setTransactionSuccessful was reached.
			db.endTransaction();
			if (db != null && db.isOpen()) db.close();
		}
	}
	
	/**
	 * 批量更新
	 */
	public final void updateAll(List list) {
		// All updates share one transaction, so one failing row rolls back every row in the list.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			Iterator<Contact> it = list.iterator();
			while (it.hasNext()) {
				Contact c = it.next();
				Log.i("mirror", String.valueOf(c.getFaxNumber()));
				// A contact whose number matches no row changes nothing and raises no error.
				updateMirror(c, db);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.i("database", "chucuole");
		} finally {
			db.endTransaction();
			if (db != null && db.isOpen()) db.close();
		}
	}
	
	/**
	 * 按号码更新公司id、传真号和状态
	 */
	private static void updateMirror(Contact c,SQLiteDatabase db) {
		// Takes the caller's handle so it can join updateAll's transaction; it neither opens nor
		// closes the database. Every row with this number is updated, so duplicate numbers all
		// receive the same values.
		db.execSQL("update mirrorcontacts set company_id=?,fax_number=?,state=? where number=?", 
				new Object[]{c.getCompanyId(), c.getFaxNumber(),c.getState(), c.getNumber()});
	}
	
	/**
	 * 修改联系人信息
	 */
	public final void updateContact(Contact c) {
		// Runs the same update as updateAll, for one contact and outside any transaction.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		updateMirror(c, db);
		if (db != null && db.isOpen()) db.close();
	}
	
	/**
	 * 将指定号码的状态设为2
	 */
	public final void updateStateByNumber(String num) {
		// State 2 drops the row from listActive and listInactive results and sorts it first in
		// listAll and searchAll.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("update mirrorcontacts set state=? where number=?", 
				new Object[]{2, num});
		if (db != null && db.isOpen()) db.close();
	}
	
	/**
	 * 清空联系人库并重置自增序号
	 */
	public final void clearAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			// Both statements share one transaction, so the rows and the counter are cleared
			// together or not at all. An exception is not caught here; it reaches the caller after
			// the rollback.
			db.execSQL("delete from mirrorcontacts");
			// Resetting the sqlite_sequence counter on the now empty table makes the next
			// autoincrement id start again at 1.
			db.execSQL("update sqlite_sequence set seq=0 where name='mirrorcontacts'");
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			if (db != null && db.isOpen()) db.close();
		}
	}
	
}

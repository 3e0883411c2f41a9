/*
 * Creates the local SQLite database that holds the mirrorcontacts table. Raising DB_VERSION makes
 * onUpgrade drop and rebuild the table. That discards the stored company ids and states until the
 * next contact sync writes them again.
 */
package dszy.FenvaVel.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：手机通讯录的镜像表 mirrorcontacts
 */
public final class FaxDbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "dszy_fax.db";
	private static final int DB_VERSION = 1;

	public FaxDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Runs only when the database file does not yet exist; state defaults to 0, the value Contact
	 * treats as not a user.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT：clearAll 要把 sqlite_sequence 中的序号清零
		db.execSQL("CREATE TABLE mirrorcontacts(mirror_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, company_id INTEGER, name TEXT, pinyin TEXT, search_name TEXT, number TEXT, fax_number TEXT, state INTEGER DEFAULT 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 镜像表可随时从通讯录重建
		db.execSQL("DROP TABLE IF EXISTS mirrorcontacts");
		onCreate(db);
	}
}

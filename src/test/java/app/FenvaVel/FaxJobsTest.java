package app.FenvaVel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.SmsManager;
import android.text.InputType;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.libs.FaxService;
import dszy.FenvaVel.domain.ContactLookup;
import dszy.FenvaVel.service.MirrorContactDao;
import stubs.server.StandIns;

/** The fax jobs, each from the start screen against the stand-ins. */
public class FaxJobsTest extends JobTest {

	/**
	 * Base provider that answers every call with null or zero, so subclasses override only what
	 * the screens use; onCreate returns true so that Robolectric counts creation as successful.
	 */
	public static class Provider extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			return null;
		}

		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}

	/**
	 * Android's media provider as far as the fax screens need it: it scans the file a camera picture
	 * goes to, and finds no file path for a picked picture.
	 */
	public static class Media extends Provider {
		/**
		 * Ignores the uri and the selection and always returns one row with every requested column
		 * null, so a picked picture never resolves to a file path and the app has to read it
		 * another way.
		 */
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(columns);
			c.addRow(new Object[columns.length]); // the picture's file path (DATA) is empty
			return c;
		}

		/**
		 * Whatever the method name, returns a Bundle whose EXTRA_STREAM is a file URI built from
		 * the path argument; the extras are ignored.
		 */
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}
	}

	/** The phone's address book (Android's contacts provider): {contact id, name, number} rows. */
	public static class AddressBook extends Provider {
		/**
		 * Static so that the provider instance Robolectric creates and the test share one list;
		 * each row is {Integer contact id, name, number}, and phone() refills it before every
		 * test.
		 */
		static final List<Object[]> rows = new ArrayList<Object[]>();

		/**
		 * Ignores where, args and order, so every query lists all rows. Columns are filled by
		 * name: display_name gets the name, data1 the number, any other column ending in _id
		 * except photo_id the id, and the rest null. For example, columns {_id, display_name,
		 * data1, photo_id} over row {8, name, number} give {8, name, number, null}.
		 */
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(columns);
			for (Object[] row : rows) {
				Object[] values = new Object[columns.length];
				for (int i = 0; i < columns.length; i++) {
					values[i] = columns[i].equals("display_name") ? row[1] : columns[i].equals("data1") ? row[2]
							: columns[i].endsWith("_id") && !columns[i].equals("photo_id") ? row[0] : null;
				}
				c.addRow(values);
			}
			return c;
		}

		/**
		 * The id comes from the uri's last segment, so .../contacts/8 removes the row whose id is
		 * 8; a segment that is not a number throws NumberFormatException. The Integer in the row
		 * is unboxed and widened to compare with the long.
		 */
		public int delete(Uri uri, String where, String[] args) {
			long id = Long.parseLong(uri.getLastPathSegment());
			boolean removed = rows.removeIf(r -> (Integer) r[0] == id);
			// Notifies observers of raw contacts, so anything watching the address book (such as
			// the login-time mirror) sees the deletion; returns 1 if a row went and 0 otherwise.
			getContext().getContentResolver().notifyChange(ContactsContract.RawContacts.CONTENT_URI, null);
			return removed ? 1 : 0;
		}
	}

	/**
	 * Directory the downloaded fax pages are written to; the tests expect the pages of the first
	 * fax at fax1_1.jpg and fax1_2.jpg.
	 */
	static final File FAXES = new File("/sdcard/dszyFaxRoot/fax");

	/** The phone: media and contacts providers, and /sdcard as its external storage. */
	@Before
	public void phone() throws Exception {
		// Makes /sdcard the external storage before the directories are made, so that the app's
		// storage paths land under it.
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
		FAXES.mkdirs();
		// Clears .jpg leftovers first, so a file from an earlier test cannot count as an already
		// downloaded page or picture.
		pictures();
		AddressBook.rows.clear();
		AddressBook.rows.add(new Object[] {7, "李四", "13900000002"});
		AddressBook.rows.add(new Object[] {8, "老王", "13700000003"});
		AddressBook.rows.add(new Object[] {9, "赵六", "13600000009"});
		// Registering under com.android.contacts makes ContactsContract URIs resolve to
		// AddressBook; media does the same for MediaStore URIs.
		Robolectric.buildContentProvider(AddressBook.class).create("com.android.contacts");
		Robolectric.buildContentProvider(Media.class).create("media");
	}

	/** Removes the pictures and fax pages the tests leave in /sdcard. */
	@After
	public void pictures() {
		// FAXES and its grandparent /sdcard, where photo() puts gallery and camera pictures; only
		// .jpg files are removed, and the directories stay.
		for (File dir : new File[] {FAXES, FAXES.getParentFile().getParentFile()}) {
			for (File f : dir.listFiles((d, name) -> name.endsWith(".jpg"))) {
				f.delete();
			}
		}
	}

	/**
	 * Logs in the test account, opens the fax entry, waits up to 2 s for the FaxTab and then for
	 * its received list to load.
	 */
	FaxTab faxTab() {
		open(login("zhangsan", "zs123456"), R.string.i_fax);
		return loaded(Host.runUntil(FaxTab.class, 2000));
	}

	/** Runs until the fax tab shows its received list. */
	static FaxTab loaded(FaxTab tab) {
		// The current tab may show another list, so the type is checked; a non-null receiveFaxes
		// means the received list's data has arrived.
		await("the condition", () -> tab.getCurrentActivity() instanceof NewFaxListActivity && ((NewFaxListActivity) tab.getCurrentActivity()).receiveFaxes != null);
		return tab;
	}

	/** Runs until the screen shows this text. */
	static void shows(Activity screen, String text) {
		await("the condition", () -> Host.texts(screen).contains(text));
		// Asserts again after the wait, with the screen's texts in the failure message.
		assertTrue(Host.texts(screen) + " lacks " + text, Host.texts(screen).contains(text));
	}

	/** How many faxes the web service lists for an account, received or sent. */
	static int count(String user, boolean received) {
		// Every query uses proxy 501 and a date range wide enough to cover every fax; the received
		// search takes one more, empty, argument.
		SoapObject r = received ? FaxService.searchFaxList(501, "proxy501", user, "", "2010-01-01", "3333-12-31")
				: FaxService.searchSendFaxList(501, "proxy501", user, "2010-01-01", "3333-12-31");
		// Property 0 of the reply is the list itself, and its property count is the number of
		// faxes.
		return ((SoapObject) r.getProperty(0)).getPropertyCount();
	}

	@Test
	public void faxTabSwitchesAndShowsTheBatchBar() {
		FaxTab tab = faxTab();
		// View id 1 selects the sent tab and id 0 the received one; the sent list's recipient text
		// shows that the switch happened.
		tab.findViewById(1).performClick();
		Host.run(100);
		shows(tab.getCurrentActivity(), "接收人：02012345678");
		tab.findViewById(0).performClick();
		Host.run(100);
		NewFaxListActivity list = (NewFaxListActivity) tab.getCurrentActivity();
		// Batch mode swaps the bottom bars: the operation bar shows and promote_nav hides, and the
		// back key swaps them back.
		shadowOf(list).clickMenuItem(R.id.menu_batch_operations);
		Host.run(100);
		assertEquals(View.VISIBLE, tab.findViewById(R.id.faxtab_message_operation).getVisibility());
		assertEquals(View.GONE, tab.findViewById(R.id.promote_nav).getVisibility());
		list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Host.run(100);
		assertEquals(View.VISIBLE, tab.findViewById(R.id.promote_nav).getVisibility());
		assertEquals(View.GONE, tab.findViewById(R.id.faxtab_message_operation).getVisibility());
		// Opening a fax leaves the tab host and starts it again, so the receiver count is taken
		// before and compared afterwards: the restart must not leave an extra ExitReceiver, and
		// stopApp must leave none.
		long receivers = exitReceivers();
		ListView rows = (ListView) list.findViewById(R.id.viewfax_list);
		rows.performItemClick(rows.getChildAt(0), 0, 0); // the tab host is left and started again
		Host.runUntil(ViewFax.class, 2000);
		Host.back();
		assertEquals(receivers, exitReceivers());
		stopApp();
		assertEquals(0, exitReceivers());
	}

	/** The EXIT receivers the screens have registered. */
	static long exitReceivers() {
		// Counts the receivers registered on the application whose type is ExitReceiver.
		return shadowOf(Host.app()).getRegisteredReceivers().stream().filter(r -> r.getBroadcastReceiver() instanceof ExitReceiver).count();
	}

	@Test
	public void receivedFaxes() throws Exception {
		FaxTab tab = faxTab();
		NewFaxListActivity list = (NewFaxListActivity) tab.getCurrentActivity();
		tab.findViewById(1).performClick(); // a look at the sent faxes first
		Host.run(100);
		tab.findViewById(0).performClick();
		Host.run(100);
		// Texts 3 to 8 are two rows of caller, type and time, newest first.
		assertEquals(List.of("40001-23456转20000002", "传真邮用户", "2012-05-02 11:00", "02088886666", "传真机", "2012-05-01 10:20"),
				Host.texts(list).subList(3, 9));
		// A one-byte file at the first page's path stands for a broken download.
		Files.write(new File(FAXES, "fax1_1.jpg").toPath(), new byte[] {1}); // a broken copy
		ListView rows = (ListView) list.findViewById(R.id.viewfax_list);
		// Item 1 of row 1's context menu downloads again: both pages must exist afterwards and the
		// first must have been overwritten with more than one byte.
		context(rows, 1, 1); // re-download
		Host.runUntil(ViewFax.class, 2000);
		await("the condition", () -> new File(FAXES, "fax1_2.jpg").exists());
		assertTrue(new File(FAXES, "fax1_1.jpg").length() > 1);
		Host.back();
		// Item 2 deletes the fax; a confirmation comes first, then the success dialog, and both
		// the list and the server are down to one received fax.
		context(rows, 1, 2);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		press(dialog("删除接收传真成功。"), AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, rows.getCount());
		assertEquals(1, count("zhangsan", true));
		shadowOf(list).clickMenuItem(R.id.menu_batch_operations);
		Host.run(100);
		// In batch mode a row tap ticks its checkbox instead of opening the fax.
		rows.performItemClick(rows.getChildAt(0), 0, 0); // a tap in batch mode ticks the row
		Host.run(100);
		assertTrue(((CheckBox) rows.getChildAt(0).findViewById(R.id.checkbox_recrivefax)).isChecked());
		tab.findViewById(R.id.fax_select).performClick();
		tab.findViewById(R.id.fax_delete).performClick();
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		dialog("删除接收传真成功。");
		assertEquals(0, rows.getCount());
		assertEquals(0, count("zhangsan", true));
		// Deleting received faxes leaves the one sent fax untouched.
		assertEquals(1, count("zhangsan", false));
	}

	/** Searches the received faxes in a date range, from the list's menu. */
	static NewFaxListActivity search(Activity list, String from, String to) {
		// Opens the search screen from the list's menu; the dates are typed as yyyy-MM-dd, and
		// confirming opens a new received list for the range, whose data this waits for.
		shadowOf(list).clickMenuItem(R.id.menu_Search);
		SearchActivity search = Host.runUntil(SearchActivity.class, 2000);
		((EditText) search.findViewById(R.id.search_start_time)).setText(from);
		((EditText) search.findViewById(R.id.search_end_time)).setText(to);
		search.findViewById(R.id.search_confirm).performClick();
		NewFaxListActivity found = Host.runUntil(NewFaxListActivity.class, 2000);
		await("the condition", () -> found.receiveFaxes != null);
		return found;
	}

	@Test
	public void searchShowsTheFaxesInTheRangeOrTheEmptyText() {
		// May 2 to 31 of 2012 holds only the fax of 2012-05-02 11:00, so one row shows and the
		// empty text is gone; a 2013 range finds none and shows the empty text.
		NewFaxListActivity list = search(faxTab().getCurrentActivity(), "2012-05-02", "2012-05-31");
		assertEquals(1, ((ListView) list.findViewById(R.id.viewfax_list)).getCount());
		assertTrue(Host.texts(list).contains("40001-23456转20000002"));
		assertEquals(View.GONE, list.findViewById(R.id.faxlist_empty).getVisibility());
		list = search(list, "2013-01-01", "2013-12-31");
		assertEquals(0, ((ListView) list.findViewById(R.id.viewfax_list)).getCount());
		assertEquals(View.VISIBLE, list.findViewById(R.id.faxlist_empty).getVisibility());
	}

	@Test
	public void sentFaxes() {
		for (String to : new String[] {"02011112222", "02033334444"}) { // two more, sent through the web service
			// sendFaxStream returns 0 on success; with the one fax already there, the sent list
			// then has three rows, and the oldest row's texts come last on the screen.
			assertEquals(0, FaxService.sendFaxStream(501, "proxy501", "zhangsan", "55550000", to, new byte[2000], "fax"));
		}
		FaxTab tab = faxTab();
		tab.findViewById(1).performClick();
		Host.run(100);
		SendFaxListActivity list = (SendFaxListActivity) tab.getCurrentActivity();
		await("the condition", () -> list.faxes != null);
		List<String> texts = Host.texts(list);
		assertEquals(List.of("接收人：02012345678", "传真页数：1", "2012-04-20 09:30"), texts.subList(texts.size() - 3, texts.size()));
		ListView rows = (ListView) list.findViewById(R.id.send_fax_list);
		assertEquals(3, rows.getCount());
		// Item 1 of row 2's context menu deletes that sent fax, leaving two on the server.
		context(rows, 2, 1);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		press(dialog("删除发送传真成功。"), AlertDialog.BUTTON_POSITIVE);
		assertEquals(2, count("zhangsan", false));
		// Batch mode entered and left in the received list must not stay on when the sent list's
		// own menu item 0 starts batch mode there.
		tab.findViewById(0).performClick(); // batch mode in the received list, left again
		Host.run(100);
		shadowOf(tab.getCurrentActivity()).clickMenuItem(R.id.menu_batch_operations);
		tab.getCurrentActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		tab.findViewById(1).performClick();
		Host.run(100);
		shadowOf(list).clickMenuItem(0);
		Host.run(100);
		assertEquals(View.VISIBLE, tab.findViewById(R.id.faxtab_message_operation).getVisibility());
		tab.findViewById(R.id.fax_select).performClick();
		tab.findViewById(R.id.fax_delete).performClick();
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		dialog("删除发送传真成功。");
		assertEquals(0, rows.getCount());
		assertEquals(0, count("zhangsan", false));
		// Deleting the sent faxes leaves both received faxes.
		assertEquals(2, count("zhangsan", true));
	}

	/**
	 * Every event has down time 0, the given event time and meta state 0; a gesture must use
	 * rising times so the gesture detector reads the gaps, for example 100 ms between the first up
	 * and the second down for a double tap.
	 */
	static void touch(View v, int action, long time, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
	}

	@Test
	public void viewFax() {
		ListView rows = (ListView) faxTab().getCurrentActivity().findViewById(R.id.viewfax_list);
		// Row 1 is the two-page fax whose pages are fax1_1.jpg and fax1_2.jpg.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		ViewFax fax = Host.runUntil(ViewFax.class, 2000);
		Gallery pages = (Gallery) fax.findViewById(R.id.fax_gallery);
		await("the condition", () -> pages.getCount() == 2);
		assertEquals(2, pages.getCount());
		// Gives the page decoding time, so that every gallery child has a drawable.
		Host.run(500);
		for (int i = 0; i < 2; i++) {
			assertNotNull(((ImageView) pages.getChildAt(i)).getDrawable());
		}
		// Selecting gallery position 1 must move the viewer's currentPosition to the second page,
		// whose click opens ViewImage on that page's file.
		pages.setSelection(1);
		await("the condition", () -> fax.currentPosition == 1);
		assertEquals(1, fax.currentPosition);
		View page = ((ImageSwitcher) fax.findViewById(R.id.fax_switcher)).getCurrentView();
		page.performClick();
		ViewImage image = Host.runUntil(ViewImage.class, 2000);
		assertEquals("file:///sdcard/dszyFaxRoot/fax/fax1_2.jpg", image.getIntent().getData().toString());
		Host.run(1000);
		View screen = (View) image.imageView.getParent();
		touch(screen, MotionEvent.ACTION_DOWN, 100, 100, 100); // double tap: zoom in
		touch(screen, MotionEvent.ACTION_UP, 150, 100, 100);
		touch(screen, MotionEvent.ACTION_DOWN, 250, 100, 100);
		touch(screen, MotionEvent.ACTION_UP, 300, 100, 100);
		Host.run(500);
		assertTrue(image.imageView.getScale() > 1);
		// Value 2 of a 3x3 Matrix is the x translation; dragging right by 100 px on the zoomed
		// picture must increase it.
		float[] before = new float[9], after = new float[9];
		image.imageView.getImageMatrix().getValues(before);
		touch(screen, MotionEvent.ACTION_DOWN, 1000, 100, 100); // drag: pan
		touch(screen, MotionEvent.ACTION_MOVE, 1050, 150, 130);
		touch(screen, MotionEvent.ACTION_MOVE, 1100, 200, 160);
		touch(screen, MotionEvent.ACTION_UP, 1150, 200, 160);
		Host.run(500);
		image.imageView.getImageMatrix().getValues(after);
		assertTrue(after[2] > before[2]);
	}

	/** A picture as the gallery or camera leaves it in external storage. */
	static File photo(File f) throws Exception {
		// A solid-colour 60x80 picture saved as a real JPEG at quality 90, so that it decodes,
		// unlike the one-byte file in receivedFaxes.
		Bitmap b = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xff336699);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f;
	}

	/** The gallery hands back a picture. */
	static void gallery(Activity send, String name) throws Exception {
		// The select button asks another app for a picture; answer() then hands back RESULT_OK
		// with the file URI of a fresh picture under /sdcard.
		send.findViewById(R.id.btnSelectImage).performClick();
		Host.run(100);
		Host.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(new File("/sdcard", name)))));
	}

	/** Picks the send method in SendFaxMethod, remembered or not. */
	static NewSendFaxActivity method(int position, boolean remember) {
		// The checkbox decides whether the chosen position is kept; sendFax checks that a
		// remembered choice is stored as send_method in the dszy_fax preferences.
		SendFaxMethod method = Host.runUntil(SendFaxMethod.class, 2000);
		((CheckBox) method.findViewById(R.id.memory_method)).setChecked(remember);
		ListView methods = (ListView) method.findViewById(R.id.send_fax_methods);
		methods.performItemClick(methods.getChildAt(position), position, position);
		NewSendFaxActivity send = Host.runUntil(NewSendFaxActivity.class, 2000);
		Host.run(100);
		return send;
	}

	@Test
	public void sendFax() throws Exception {
		faxTab().getCurrentActivity().findViewById(R.id.send_fax_button).performClick();
		NewSendFaxActivity send = method(1, true);
		assertEquals(1, send.getSharedPreferences("dszy_fax", 0).getInt("send_method", -1));
		send.findViewById(R.id.btnGetImageFromCamero).performClick();
		Host.run(100);
		// The output URI the camera intent names is where the picture is expected; the send screen
		// is recreated while the camera is open, and the outside request's caller is pointed at
		// the new instance so that the result reaches it.
		Uri picture = Host.outside().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Host.stack.get(Host.stack.size() - 1).controller.recreate(); // Android makes the screen anew meanwhile
		send = (NewSendFaxActivity) Host.top();
		Host.outside.get(Host.outside.size() - 1).caller = send;
		photo(new File(picture.getPath())); // the camera takes it
		Host.answer(Activity.RESULT_OK, null);
		// The new screen must still know the camera path, so the pending picture survives the
		// recreation.
		assertEquals(List.of(picture.getPath()), send.imagePaths);
		send.findViewById(R.id.btnSelectImage).performClick(); // a gallery picture with no file path
		Host.run(100);
		// A content URI the Media provider finds no path for; the registered input stream is the
		// only way to read the picture.
		Uri picked = Uri.parse("content://media/external/images/media/5");
		shadowOf(Host.app().getContentResolver()).registerInputStream(picked, new FileInputStream(photo(new File("/sdcard", "gallery.jpg"))));
		Host.answer(Activity.RESULT_OK, new Intent().setData(picked));
		GridView pages = (GridView) send.findViewById(R.id.lvFaxImageList);
		assertEquals(2, pages.getAdapter().getCount());
		pages.getChildAt(0).findViewById(R.id.send_fax_cancel).performClick();
		Host.run(100);
		// After the camera page is removed, the remaining gallery page has a real file path, which
		// is read when the fax is sent.
		assertTrue(new File(send.imagePaths.get(0)).isFile()); // the gallery picture, to be read when sending
		send.findViewById(R.id.btnSendFax).performClick();
		// Sending without a recipient brings up the recipient dialog; a recipient is then picked
		// from the address book's first row.
		assertEquals("请确认手机是否是关联用户的手机号", shadowOf(dialog()).getMessage());
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		send.findViewById(R.id.txtPhoneOrEmail).performClick();
		ListView contacts = (ListView) Host.runUntil(SelectNumber.class, 2000).findViewById(R.id.fax_contacts_list);
		await("the condition", () -> contacts.getChildCount() > 0);
		contacts.performItemClick(contacts.getChildAt(0), 0, 0);
		Host.runUntil(NewSendFaxActivity.class, 2000);
		assertEquals("13900000002", ((EditText) send.findViewById(R.id.txtPhoneOrEmail)).getText().toString());
		send.findViewById(R.id.btnSendFax).performClick();
		press(dialog("传真发送成功  是否发送短信通知对方?"), AlertDialog.BUTTON_POSITIVE);
		Host.runUntil(FaxSuccess.class, 2000);
		// One fax was there already, so the sender now has two sent, and the recipient's account
		// two received.
		assertEquals(2, count("zhangsan", false));
		assertEquals(2, count("lisi", true));
	}

	@Test
	public void oldSendScreenGivesAReusedPageRowItsOwnCheckState() throws Exception {
		// A stored send_method of 0 is set before the old send screen is launched directly with
		// proxy 501.
		Host.app().getSharedPreferences("dszy_fax", 0).edit().putInt("send_method", 0).commit();
		SendFaxNew send = (SendFaxNew) Host.launch(new Intent(Host.app(), SendFaxNew.class).putExtra("proxyid", 501));
		gallery(send, "a.jpg");
		gallery(send, "b.jpg");
		ListView pages = (ListView) send.findViewById(R.id.lvFaxImageList);
		// Binds row 0 (page a), unticks it, then reuses the same view for position 1: page b's box
		// must show checked, not a's stale state.
		View row = pages.getAdapter().getView(0, null, pages);
		((CheckBox) row.findViewById(R.id.send_fax_chkFax)).setChecked(false); // page a left out
		CheckBox b = (CheckBox) pages.getAdapter().getView(1, row, pages).findViewById(R.id.send_fax_chkFax); // the row scrolled on to b
		assertTrue(b.isChecked());
		b.setChecked(false);
		// With both pages unticked no path remains, and rebinding position 0 shows it unticked.
		assertEquals(List.of(), send.imagePaths);
		assertFalse(((CheckBox) pages.getAdapter().getView(0, row, pages).findViewById(R.id.send_fax_chkFax)).isChecked());
	}

	/** Types the recipient key by key, as the field's keyboard lets it. */
	static void type(NewSendFaxActivity send, String to) {
		// Emptied first; the virtual keyboard map turns each character into key events, so the
		// field's key listener and filters judge the input as a user's keys would, which setText
		// would skip.
		EditText field = (EditText) send.findViewById(R.id.txtPhoneOrEmail);
		field.setText("");
		for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(to.toCharArray())) {
			field.dispatchKeyEvent(key);
		}
	}

	/** Sends with this method and recipient; the dialog then shows the message. */
	static void check(NewSendFaxActivity send, int method, String to, String message) {
		((Spinner) send.findViewById(R.id.spinner)).setSelection(method);
		// Lets the spinner tell its listener of the new method after layout (see
		// Host.AndroidSpinner) before typing, so the field is set up for that method.
		Host.run(100);
		type(send, to);
		send.findViewById(R.id.btnSendFax).performClick();
		press(dialog(message), AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void recipientRulesAndCheckCodes() throws Exception {
		faxTab().getCurrentActivity().findViewById(R.id.send_fax_button).performClick();
		NewSendFaxActivity send = method(0, false);
		// Checked in this order: no picture yet, then a short user number, a bad fax number under
		// method 2, a recipient whose service has stopped, a mobile no account has, and too little
		// credit once account 1001's credit is lowered by 100.
		check(send, 0, "20000002", "没有要发送的图片");
		gallery(send, "page.jpg");
		check(send, 0, "2000000", "请确认传真用户号是否正确");
		check(send, 2, "12345678", "请确认传真号码（带区号）是否正确");
		check(send, 0, "20000003", "传真接收方已停止服务。");
		check(send, 1, "13600000009", "发送传真失败。"); // no account has it
		StandIns.credit(1001, -100);
		check(send, 0, "20000002", "您的U币不足，请及时购买。");
		// None of the failed attempts adds a sent fax; the count stays at the one already there.
		assertEquals(1, count("zhangsan", false));
		stopApp();
		enter(loginScreen(), "wangwu", "ww123456");
		// The second account has no email bound, so login shows a prompt first; its expired
		// service then blocks sending.
		press(dialog("登录提示"), AlertDialog.BUTTON_POSITIVE); // no email bound
		open(Host.runUntil(MainActivity.class, 5000), R.string.i_fax);
		loaded(Host.runUntil(FaxTab.class, 2000)).getCurrentActivity().findViewById(R.id.send_fax_button).performClick();
		send = method(0, false);
		gallery(send, "page.jpg");
		check(send, 0, "20000002", "您的传真邮服务已到期，发送传真功能暂时停用。");
	}

	/** Sends a one-page fax; the screen after sending opens. */
	static FaxSuccess send(NewSendFaxActivity send, String to) throws Exception {
		// Adds one page, types the recipient and checks the field took every character before
		// sending; the success dialog's positive button leads to FaxSuccess.
		gallery(send, "page.jpg");
		type(send, to);
		assertEquals(to, ((EditText) send.findViewById(R.id.txtPhoneOrEmail)).getText().toString());
		send.findViewById(R.id.btnSendFax).performClick();
		press(dialog("传真发送成功  是否发送短信通知对方?"), AlertDialog.BUTTON_POSITIVE);
		return Host.runUntil(FaxSuccess.class, 2000);
	}

	@Test
	public void sendFaxToAnEmailAddress() throws Exception {
		faxTab().getCurrentActivity().findViewById(R.id.send_fax_button).performClick();
		NewSendFaxActivity send = method(3, false);
		gallery(send, "page.jpg");
		// An address with no dot after the domain part is refused under the email method before
		// the valid one is sent.
		check(send, 3, "li.si@mail", "请确认邮箱地址是否正确");
		// The field must offer a text keyboard, not a phone one, for an email method.
		EditorInfo keyboard = new EditorInfo(); // what the field tells the soft keyboard
		send.findViewById(R.id.txtPhoneOrEmail).onCreateInputConnection(keyboard);
		assertEquals(InputType.TYPE_CLASS_TEXT, keyboard.inputType & InputType.TYPE_MASK_CLASS);
		send(send, "li.si@mail.example");
		SoapObject sent = FaxService.searchSendFaxList(501, "proxy501", "zhangsan", "2010-01-01", "3333-12-31");
		// The server's sent list must record the email address as the receiver.
		assertTrue(sent.toString(), sent.toString().contains("Receiver=li.si@mail.example;"));
	}

	@Test
	public void shareAfterSending() throws Exception {
		// A second client logged in as the recipient account, to receive the chat message.
		Peer lisi = new Peer("lisi", "ls123456");
		faxTab().getCurrentActivity().findViewById(R.id.send_fax_button).performClick();
		NewSendFaxActivity send = method(2, false);
		FaxSuccess success = send(send, "02012345678");
		EditText number = (EditText) success.findViewById(R.id.fax_success_search);
		// Letters are rejected with a toast before any contact is picked.
		number.setText("abc");
		success.findViewById(R.id.fax_success_send).performClick();
		assertEquals("您输入的电话号码有误", ShadowToast.getTextOfLatestToast());
		ListView to = (ListView) success.findViewById(R.id.fax_success_to);
		await("the condition", () -> to.getChildCount() == 3);
		// Row 2 is the contact with no account, so the app offers an SMS reminder, sent as a
		// multipart message, and then returns to the send screen.
		to.performItemClick(to.getChildAt(2), 2, 2); // 赵六, who has no account
		success.findViewById(R.id.fax_success_send).performClick();
		assertEquals("是否给该号码发送发送传真提醒", shadowOf(dialog()).getMessage());
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("13600000009", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getDestinationAddress());
		assertEquals(send, Host.top());
		success = send(send, "02012345678");
		ListView contacts = (ListView) success.findViewById(R.id.fax_success_to);
		await("the condition", () -> contacts.getChildCount() == 3);
		// Row 0 fills the field as name(number); that contact has an account, so the notice goes
		// as a chat message from company 1001 to 1002 instead of an SMS.
		contacts.performItemClick(contacts.getChildAt(0), 0, 0);
		assertEquals("李四(13900000002)", ((EditText) success.findViewById(R.id.fax_success_search)).getText().toString());
		success.findViewById(R.id.fax_success_send).performClick();
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		String chat = lisi.await("<CM");
		assertTrue(chat, chat.contains("<CM FCID=\"1001\" ToCID=\"1002\"") && chat.contains("www.mobilefax.example/f.apk"));
		assertEquals(send, Host.top());
		lisi.socket.close();
	}

	/**
	 * Looks up a row by child index, so only rows the list has laid out can be asked about.
	 */
	static int visibility(ListView list, int row, int button) {
		return list.getChildAt(row).findViewById(button).getVisibility();
	}

	@Test
	public void faxContacts() throws Exception {
		MainActivity main = login("zhangsan", "zs123456");
		// The mirror is filled at login; the wait ends once the first contact's number maps to
		// company 1002.
		MirrorContactDao mirror = new MirrorContactDao(main); // the address book synced at login
		await("the condition", () -> mirror.findByNumber("13900000002") != null && mirror.findByNumber("13900000002").getCompanyId() == 1002);
		// The peer logs in before the screen opens, so the first row starts with its online mark
		// shown; closing its socket must hide the mark.
		Peer lisi = new Peer("lisi", "ls123456"); // online before the screen opens
		await("the condition", () -> ContactLookup.isOnline("13900000002"));
		open(main, R.string.i_contacts);
		FaxContact screen = (FaxContact) Host.runUntil(ContactInterface.class, 2000).getCurrentActivity();
		ListView list = (ListView) screen.findViewById(R.id.fax_contacts_list);
		shows(screen, "赵六");
		// After the three header texts come the first row's name and number.
		assertEquals(List.of("李四", "13900000002"), Host.texts(screen).subList(3, 5));
		assertEquals(View.VISIBLE, visibility(list, 0, R.id.contact_online));
		lisi.socket.close();
		await("the condition", () -> visibility(list, 0, R.id.contact_online) == View.GONE);
		assertEquals(View.GONE, visibility(list, 0, R.id.contact_online));
		EditText search = (EditText) screen.findViewById(R.id.fax_contacts_search);
		// The search filters by name, leaving one row, and clearing it brings all three back.
		search.setText("老");
		await("the condition", () -> list.getCount() == 1);
		assertEquals("老王", ((TextView) list.getChildAt(0).findViewById(R.id.fax_contact_name)).getText().toString());
		search.setText("");
		await("the condition", () -> list.getCount() == 3);
		// Context items on row 1: 0 dials the number, 1 edits contact 8 in the contacts app, 2
		// deletes it through AddressBook.delete after a confirmation.
		context(list, 1, 0);
		assertEquals(new Intent(Intent.ACTION_CALL, Uri.parse("tel:13700000003")).toUri(0), Host.outside().toUri(0));
		context(list, 1, 1);
		assertEquals(Intent.ACTION_EDIT, Host.outside().getAction());
		assertEquals("content://com.android.contacts/contacts/8", Host.outside().getDataString());
		context(list, 1, 2);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(2, list.getCount());
		assertEquals(2, AddressBook.rows.size());
		// The row's send button opens the send screen with the number filled in; its chat button
		// opens ChatsList for company 1002.
		list.getChildAt(0).findViewById(R.id.contact_send_fax).performClick();
		NewSendFaxActivity send = Host.runUntil(NewSendFaxActivity.class, 2000);
		Host.run(100);
		assertEquals("13900000002", ((EditText) send.findViewById(R.id.txtPhoneOrEmail)).getText().toString());
		Host.back();
		list.getChildAt(0).findViewById(R.id.contact_chat).performClick();
		assertEquals(1002, Host.runUntil(ChatsList.class, 2000).getIntent().getIntExtra("oppCompanyId", 0));
		// The deletion notified raw contacts, and the mirror must drop the number.
		await("the condition", () -> mirror.findByNumber("13700000003") == null); // the address book change reaches the mirror
		Host.back();
		await("the condition", () -> list.getCount() == 2);
		// After the deletion, row 1 is the contact with no account; its invite sends a single-part
		// SMS to that number.
		list.getChildAt(1).findViewById(R.id.contact_invite).performClick();
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("13600000009", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
	}

	@Test
	public void bindEmail() {
		open(login("zhangsan", "zs123456"), R.string.i_setting);
		// Settings row 2 is the email binding; the screen first shows the email already bound.
		settingsRow(2);
		SelectEmail email = Host.runUntil(SelectEmail.class, 2000);
		shows(email, "您已经设置了邮箱 zhangsan@mail.example");
		EditText input = (EditText) email.findViewById(R.id.email_head);
		// Each bad input, empty or with no name or domain around the @, is refused with its own
		// toast.
		for (String[] bad : new String[][] {{"", "邮箱不能为空"}, {"zhang@", "邮箱格式不正确。"}, {"@", "邮箱格式不正确。"}}) {
			input.setText(bad[0]);
			email.findViewById(R.id.email_confirm).performClick();
			assertEquals(bad[1], ShadowToast.getTextOfLatestToast());
		}
		input.setText("zs@mail.example");
		email.findViewById(R.id.email_confirm).performClick();
		press(dialog("邮箱设置成功。"), AlertDialog.BUTTON_POSITIVE);
		assertTrue(Host.top() instanceof SettingActivity);
		// After saving, the server's account info carries the new email.
		assertTrue(FaxService.getCompanySubInfoByUserName(501, "proxy501", "zhangsan").toString().contains("Email=zs@mail.example;"));
	}

	@Test
	public void newFaxNotification() {
		// With no FaxTab instance the app acts as if freshly started, so the notice must start the
		// fax screens itself.
		FaxTab.instance = null; // a new process: no fax tab yet
		login("zhangsan", "zs123456");
		// A received fax for account 1001 with an empty caller, which the list shows as unknown
		// number and unknown type.
		StandIns.addReceivedFax(1001, "", 1); // caller unknown
		await("the notice", () -> notification(100) != null);
		Notification notice = notification(100);
		assertEquals("新传真通知", shadowOf(notice).getContentTitle());
		NewFaxListActivity list = (NewFaxListActivity) tap(notice);
		shows(list, "未知号码");
		assertEquals("未知类型", Host.texts(list).get(Host.texts(list).indexOf("未知号码") + 1));
		// Tapping the notice opens the received list and removes notification 100.
		assertNull(notification(100));
	}
}

/*
 * Drives the app's chat, conversation list, contact sync, invitation, friend-request and SMS
 * screens end to end under Robolectric, with an in-memory provider playing the phone's SMS and
 * contacts stores. Each test seeds that provider through contact() and sms(), then logs in through
 * zhangsan() or login(); zhangsan() also waits until the app's contacts mirror has caught up.
 * Tests then drive screens and check what is shown, what the provider's tables hold (store()), and
 * what a Peer socket or the Host.Radio sent list received. newPhone() runs before each test to
 * register fresh providers and clear the app's static state, and closePeer() closes the peer
 * socket and database and removes files written under sdcard. Helpers such as
 * chatFromConversations() and type() keep the order the UI needs: load the thread list, open a
 * row, wait for history, then send.
 */
package app.FenvaVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import app.libs.FaxService;
import dszy.FenvaVel.adapter.MessageAdapter;
import dszy.FenvaVel.domain.ContactLookup;
import dszy.FenvaVel.domain.ChatMessage;
import dszy.FenvaVel.service.NotificationHelper;
import stubs.server.StandIns;

/** Chat, conversations, contacts, invitations, friend requests and SMS, against the stand-ins. */
public class ChatJobsTest extends JobTest {

	/** Android's SMS store and contacts: the providers the app reads and writes. */
	public static final class Phone extends ContentProvider {
		/**
		 * Single database shared by every authority this instance is registered for; the tests
		 * also read and write it directly, not only through the resolver.
		 */
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			// create(null) makes an in-memory database, so every provider instance starts with
			// empty sms and phones tables and nothing survives from one test to the next.
			db = SQLiteDatabase.create(null);
			db.execSQL("create table sms(_id integer primary key, address, body, date integer, read, type integer)");
			// One row per contact: data1 holds the number, and contact_id is set equal to _id
			// after each insert, so contact and row ids coincide.
			db.execSQL("create table phones(_id integer primary key, contact_id, display_name, data1, photo_id default 0)");
			return true;
		}

		private boolean sms(Uri u) {
			return "sms".equals(u.getAuthority());
		}

		@Override
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			// Lookups by number ignore the caller's selection and match data1 exactly against the
			// URI's last segment, so a number stored with formatting, such as "+86 137-0000-0003",
			// is found only by that same string.
			if (u.getPath().startsWith("/phone_lookup")) {
				return db.query("phones", p, "data1=?", new String[] {u.getLastPathSegment()}, null, null, null);
			}
			// Any other URI reads sms when its authority is sms and phones otherwise, passing the
			// caller's selection and order through.
			return db.query(sms(u) ? "sms" : "phones", p, s, a, null, null, o);
		}

		@Override
		public Uri insert(Uri u, ContentValues v) {
			if (sms(u)) {
				// The new row id is appended to the request URI; db.insert gives -1 on failure,
				// which would then appear as the id.
				return Uri.withAppendedPath(u, "" + db.insert("sms", null, v));
			}
			// A raw contact gets an empty phones row (display_name is the null-column hack); later
			// data inserts fill in its name and number by raw_contact_id.
			if (u.getPath().startsWith("/raw_contacts")) {
				long id = db.insert("phones", "display_name", new ContentValues());
				db.execSQL("update phones set contact_id=_id where _id=?", new Object[] {id});
				// Lets any observer registered on the raw contacts URI see the new contact, the
				// same notification a test sends by hand after seeding directly.
				getContext().getContentResolver().notifyChange(ContactsContract.RawContacts.CONTENT_URI, null);
				return Uri.withAppendedPath(u, "" + id);
			}
			// Any other insert is a data row: a mimetype ending in /name sets display_name,
			// anything else sets data1; a missing mimetype makes endsWith throw.
			boolean name = v.getAsString("mimetype").endsWith("/name");
			db.execSQL("update phones set " + (name ? "display_name" : "data1") + "=? where _id=?",
					new Object[] {v.getAsString("data1"), v.getAsLong("raw_contact_id")});
			// Returns the request URI unchanged rather than a row URI.
			return u;
		}

		@Override
		public int delete(Uri u, String s, String[] a) {
			return u.getPathSegments().isEmpty() ? db.delete("sms", s, a) : db.delete("sms", "_id=?", new String[] {u.getLastPathSegment()});
		}

		@Override
		public int update(Uri u, ContentValues v, String s, String[] a) {
			// Updates change nothing and report zero rows.
			return 0;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Whatever the method, the answer is a file URI for the path in arg under
			// EXTRA_STREAM; extras are ignored.
			Bundle out = new Bundle(); // the media scanner
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public String getType(Uri u) {
			// No MIME type is reported for any URI.
			return null;
		}
	}

	/**
	 * The tests expect lisi to be 1002 and wangwu 1003 on the server (zhangsan is 1001); LAOWANG's
	 * mirror row keeps company id 0.
	 */
	static final String LISI = "13900000002", WANGWU = "13700000003", LAOWANG = "13612345678";
	/**
	 * Serves sms and contacts for the current test; its db is also used directly for seeding and
	 * assertions.
	 */
	Phone phone;
	/**
	 * An extra logged-in client, only when a test makes one; closed after the test.
	 */
	Peer peer;

	@Before
	public void newPhone() {
		// The sms instance is also registered under the contacts authority, so SMS and contacts
		// share one database; media gets a separate instance.
		phone = Robolectric.setupContentProvider(Phone.class, "sms");
		ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, phone);
		Robolectric.setupContentProvider(Phone.class, "media");
		// a new process: the app's static state starts empty
		Host.Radio.sent.clear();
		ChatsList.messageHandler = null;
		NotificationHelper.pendingNotices.clear();
		NotificationHelper.unreadCount = 0;
	}

	@After
	public void closePeer() throws Exception {
		if (peer != null) {
			peer.socket.close();
		}
		// The in-memory database goes with its connection, and the relative sdcard directory is
		// removed so attachments and recordings from one test aren't found by the next.
		phone.db.close();
		deleteAll(new File("sdcard"));
	}

	static void deleteAll(File f) {
		// listFiles returns null for a plain file or missing path, so the loop is skipped and the
		// file itself is deleted; directories are emptied depth first because File.delete fails on
		// a non-empty directory.
		File[] in = f.listFiles();
		for (int i = 0; in != null && i < in.length; i++) {
			deleteAll(in[i]);
		}
		f.delete();
	}

	void contact(String name, String number) {
		ContentValues v = new ContentValues();
		v.put("display_name", name);
		v.put("data1", number);
		// Seeds the table directly, without the provider's change notification, and makes
		// contact_id equal _id as the provider's insert does.
		phone.db.execSQL("update phones set contact_id=_id where _id=?", new Object[] {phone.db.insert("phones", null, v)});
	}

	/**
	 * Type is the SMS box as in Android's sms table: the tests use 1 for received and 2 for sent.
	 */
	void sms(String number, String body, int type, long date) {
		ContentValues v = new ContentValues();
		v.put("address", number);
		v.put("body", body);
		v.put("type", type);
		v.put("date", date);
		phone.db.insert("sms", null, v);
	}

	String store(String number) {
		List<String> bodies = new ArrayList<String>();
		// Bodies for one number in insert order, each suffixed with its type, e.g. [早/1, 你好/2]
		// after a received 早 and a sent 你好.
		Cursor c = phone.db.rawQuery("select body, type from sms where address=? order by _id", new String[] {number});
		while (c.moveToNext()) {
			bodies.add(c.getString(0) + "/" + c.getInt(1));
		}
		c.close();
		return bodies.toString();
	}

	static boolean shows(Activity a, String text) {
		return Host.texts(a).contains(text);
	}

	static void click(ListView list, int row) {
		// Builds the row's view from the adapter and passes it with position and id both equal to
		// row.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	MainActivity zhangsan() {
		MainActivity main = login("zhangsan", "zs123456");
		// Counted once, before the wait, so contacts added afterwards are not waited for.
		long phones = phone.db.compileStatement("select count(*) from phones").simpleQueryForLong();
		await("contacts synced", () -> {
			String m = mirror();
			// Splitting "[]" yields one element, hence the special case; the wait ends when the
			// mirror has one row per seeded contact and no row for 李四 with company id 0.
			return (m.equals("[]") ? 0 : m.split(",").length) == phones && !m.contains("李四 0");
		});
		return main;
	}

	/** Logged in as zhangsan, with lisi online: the chat with lisi opened from the conversations list. */
	ChatsList chatWithLisi() throws Exception {
		contact("李四", LISI);
		sms(LISI, "早", 1, 1000);
		peer = new Peer("lisi", "ls123456");
		return chatFromConversations(zhangsan());
	}

	static ChatsList chatFromConversations(MainActivity main) {
		open(main, R.string.i_chat);
		ConversationsList list = Host.runUntil(ConversationsList.class, 3000);
		// The list loads asynchronously; clicking before it has a row would find an empty adapter.
		await("threads loaded", () -> list.conversations.size() > 0);
		click((ListView) list.findViewById(R.id.conversation_list), 0);
		ChatsList chat = Host.runUntil(ChatsList.class, 3000);
		// messages stays null until the chat's history has loaded, so callers can rely on it
		// afterwards.
		await("history loaded", () -> chat.messages != null);
		return chat;
	}

	static void type(ChatsList chat, String text) {
		chat.inputField.setText(text);
		chat.findViewById(R.id.message_send).performClick();
		// Gives the app 200 ms after the click so the store and screen updates land before the
		// caller asserts.
		Host.run(200);
	}

	/** What Android hands a receiver for an SMS that arrives in the given parts (GSM deliver PDUs, UCS-2). */
	void receiveSms(String from, String... parts) {
		Object[] pdus = new Object[parts.length];
		for (int i = 0; i < parts.length; i++) {
			ByteArrayOutputStream p = new ByteArrayOutputStream();
			// The fixed bytes are written as they stand; the third is the sender's digit count, 11
			// for LISI.
			p.writeBytes(new byte[] {0, 4, (byte) from.length(), (byte) 0x81});
			// Digits are packed two per byte with each pair swapped and F padding: "13900000002F"
			// gives 0x31, 0x09, 0x00, 0x00, 0x00, 0xF2; an even-length number drops the F, since
			// the loop stops before a lone last character.
			String d = from + "F";
			for (int k = 0; k + 1 < d.length(); k += 2) {
				p.write(Integer.parseInt("" + d.charAt(k + 1) + d.charAt(k), 16));
			}
			// More fixed bytes, then the text's byte length and the text as UTF-16 big endian,
			// e.g. three Chinese characters give length 6.
			p.writeBytes(new byte[] {0, 8, 0x21, 0x10, 0x10, 0, 0, 0, 0});
			byte[] ud = parts[i].getBytes(StandardCharsets.UTF_16BE);
			p.write(ud.length);
			p.writeBytes(ud);
			pdus[i] = p.toByteArray();
		}
		// The joined text is written to the provider before the broadcast, so the store already
		// holds the message when the receiver runs.
		sms(from, String.join("", parts), 1, System.currentTimeMillis());
		Host.app().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", pdus));
		Host.run(300);
	}

	static String attachment(String cm) {
		Matcher m = Pattern.compile("M=\"\\{(http://data.files.example/[^}]+)\\}").matcher(cm);
		assertTrue(cm, m.find());
		return m.group(1);
	}

	/** The app's contacts mirror, read without opening it before the app does. */
	static String mirror() {
		List<String> rows = new ArrayList<String>();
		try {
			// Flag 1 is SQLiteDatabase.OPEN_READONLY without CREATE_IF_NECESSARY, so a missing
			// file throws rather than leaving an empty database for the app to find.
			SQLiteDatabase db = SQLiteDatabase.openDatabase(Host.app().getDatabasePath("dszy_fax.db").getPath(), null, 1);
			// Each row reads "name company_id state", higher state first, then by pinyin, e.g. [张三
			// 1001 1, 老王 0 0].
			Cursor c = db.rawQuery("select name, company_id, state from mirrorcontacts order by state desc, pinyin", null);
			while (c.moveToNext()) {
				rows.add(c.getString(0) + " " + c.getInt(1) + " " + c.getInt(2));
			}
			c.close();
			db.close();
		} catch (RuntimeException e) {
			// not made yet
		}
		return rows.toString();
	}

	@Test
	public void conversationsShowEachThreadsLatestMessageAndDeleteOne() throws Exception {
		contact("李四", LISI);
		sms(LISI, "早", 1, 1000);
		sms(LAOWANG, "收到", 1, 1500);
		sms(LISI, "晚上见", 2, 2000);
		open(zhangsan(), R.string.i_chat);
		ConversationsList list = Host.runUntil(ConversationsList.class, 3000);
		await("two threads", () -> list.conversations.size() == 2);
		ListView rows = (ListView) list.findViewById(R.id.conversation_list);
		// Texts 2 and 3 are the first row's name and newest message: 晚上见 is shown instead of 早,
		// and the contact's name instead of the number.
		assertEquals(Arrays.asList("李四", "晚上见"), Host.texts(list).subList(2, 4));
		assertTrue(shows(list, LAOWANG) && shows(list, "收到") && !shows(list, "早"));

		// Long-pressing row 0, menu item 0 and the positive button delete the 李四 thread; only that
		// number's SMS rows go.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		list.onContextItemSelected(new RoboMenuItem(0));
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertFalse(shows(list, "李四"));
		assertEquals("[]", store(LISI));
		assertEquals("[收到/1]", store(LAOWANG));

		list.findViewById(R.id.chat_new_msg).performClick();
		Host.runUntil(WriteNewMessage.class, 2000);
	}

	@Test
	public void chatSendsToTheOnlineFriendShowsWhatArrivesAndDeletesSelected() throws Exception {
		ChatsList chat = chatWithLisi();
		assertTrue(shows(chat, "李四") && shows(chat, "在线") && shows(chat, "早"));
		type(chat, "你好");
		// Lisi is online, so the text goes over the socket to 1002 with zhangsan's number, and the
		// empty Radio list shows no SMS was sent.
		assertTrue(peer.await("<CM").contains("ToCID=\"1002\" T=\"text\" M=\"你好\" PH=\"13800000001\""));
		assertEquals("", chat.inputField.getText().toString());
		assertEquals("[早/1, 你好/2]", store(LISI));
		assertTrue(Host.Radio.sent.isEmpty());

		peer.send("<CM FCID=\"1002\" ToCID=\"1001\" PH=\"" + LISI + "\" T=\"text\" M=\"在吗\"/>");
		await("the message arrives", () -> shows(chat, "在吗"));
		assertEquals("[早/1, 你好/2, 在吗/1]", store(LISI));
		// The server has no file at this URL, so the message stays at 下载中 and never reaches 完成.
		peer.send("<CM FCID=\"1002\" ToCID=\"1001\" PH=\"" + LISI + "\" T=\"image\" M=\"{http://data.files.example/gone.jpg}\"/>");
		await("a picture the server does not have", () -> chat.messages.size() == 4);
		Host.run(1000);
		assertTrue(shows(chat, "下载中") && !shows(chat, "完成"));
		// A message from another sender is stored and notified but not shown in lisi's open chat.
		Peer wangwu = new Peer("wangwu", "ww123456");
		wangwu.send("<CM FCID=\"1003\" ToCID=\"1001\" PH=\"" + WANGWU + "\" T=\"text\" M=\"我是王五\"/>");
		await("another's message notified", () -> notification(1) != null);
		wangwu.socket.close();
		assertEquals("[我是王五/1]", store(WANGWU));
		assertFalse(shows(chat, "我是王五"));

		// Selection mode, select and delete; the assertions need all three messages gone from the
		// screen and from the store.
		chat.onOptionsItemSelected(new RoboMenuItem(0));
		chat.findViewById(R.id.message_select).performClick();
		chat.findViewById(R.id.message_delete).performClick();
		Host.run(200);
		assertFalse(shows(chat, "早") || shows(chat, "你好") || shows(chat, "在吗"));
		assertEquals("[]", store(LISI));
	}

	@Test
	public void chatWithANumberThatIsNotOnlineGoesBySms() throws Exception {
		contact("老王", LAOWANG);
		sms(LAOWANG, "收到", 1, 1000);
		ChatsList chat = chatFromConversations(zhangsan());
		assertFalse(shows(chat, "在线"));
		type(chat, "晚点到");
		// Each Radio.sent entry holds the destination number first and the text second.
		assertEquals(LAOWANG + " 晚点到", Host.Radio.sent.get(0)[0] + " " + Host.Radio.sent.get(0)[1]);
		assertEquals("[收到/1, 晚点到/2]", store(LAOWANG));
		assertTrue(shows(chat, "晚点到"));
	}

	@Test
	public void emoticonGoesIntoTheTextAndIsSent() throws Exception {
		ChatsList chat = chatWithLisi();
		chat.findViewById(R.id.start_emotion).performClick();
		GridView grid = (GridView) Host.runUntil(EmotionActivity.class, 2000).findViewById(R.id.emotion_list);
		// Picking the first emoticon returns to the chat with its code in the input.
		grid.performItemClick(null, 0, 0);
		Host.runUntil(ChatsList.class, 2000);
		assertEquals("[ax]", chat.inputField.getText().toString());
		chat.findViewById(R.id.message_send).performClick();
		assertTrue(peer.await("<CM").contains("M=\"[ax]\""));
	}

	@Test
	public void photosFromTheGalleryAndTheCameraAreUploadedForTheFriend() throws Exception {
		ChatsList chat = chatWithLisi();
		File picture = new File(Host.app().getCacheDir(), "p.jpg"); // in the gallery
		Files.write(picture.toPath(), new byte[2000]);
		chat.findViewById(R.id.start_emotion).performClick();
		EmotionActivity emotion = Host.runUntil(EmotionActivity.class, 2000);
		emotion.findViewById(R.id.local_photo).performClick();
		Host.run(100);
		emotion.onActivityResult(56, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		String cm = peer.await("<CM");
		assertTrue(cm.contains("ToCID=\"1002\" T=\"image\""));
		assertTrue(new URL(attachment(cm)).openStream().readAllBytes().length > 0);
		await("the upload is reported", () -> shows(chat, "上传成功"));

		chat.findViewById(R.id.start_emotion).performClick();
		emotion = Host.runUntil(EmotionActivity.class, 2000);
		emotion.findViewById(R.id.photograph).performClick();
		Host.run(100);
		File taken = new File(android.os.Environment.getExternalStorageDirectory(), "Temp.jpg"); // the camera's
		Files.write(taken.toPath(), new byte[2000]);
		// A null Intent is passed: the picture must come from Temp.jpg on external storage, which
		// the test has just written.
		emotion.onActivityResult(53, Activity.RESULT_OK, null);
		cm = peer.await("<CM");
		assertTrue(cm.contains("T=\"image\""));
		assertTrue(new URL(attachment(cm)).openStream().readAllBytes().length > 0);
	}

	static String status(View row) {
		return ((TextView) row.findViewById(R.id.multiMsgStatu)).getText().toString();
	}

	/** Listens on the upload port once the stopped stand-in has let it go. */
	static ServerSocket uploadPort() throws Exception {
		// 101 binds with 20 ms pauses between them, about two seconds, then the last BindException
		// is rethrown.
		for (int tries = 100;; tries--) {
			try {
				return new ServerSocket(6280, 50, InetAddress.getByName("127.0.0.1"));
			} catch (BindException e) {
				if (tries == 0) {
					throw e;
				}
				Thread.sleep(20);
			}
		}
	}

	@Test
	public void uploadsTheServerDoesNotAnswerFailAndARedrawDoesNotRepeatThem() throws Exception {
		StandIns.stop(); // this test's upload server takes the port
		ServerSocket server = uploadPort();
		List<Boolean> uploads = new CopyOnWriteArrayList<Boolean>(); // each: its header frames its data
		Thread reader = new Thread(() -> {
			// Loops until the socket is closed; accept then throws, the catch swallows it, and the
			// loop condition ends the thread.
			while (!server.isClosed()) {
				try (Socket s = server.accept()) { // reads the upload, closes without a reply
					ByteBuffer b = ByteBuffer.wrap(s.getInputStream().readAllBytes());
					// The int at offset 4 is read as a header length n, and the long at 8+n must
					// equal the bytes after it: with n = 10 and 2026 bytes received, the long at
					// 18 must be 2000.
					uploads.add(b.getLong(8 + b.getInt(4)) == b.capacity() - 16 - b.getInt(4));
				} catch (Exception e) {
					// closed
				}
			}
		});
		reader.start();
		try {
			new File("sdcard/dszyFaxRoot").mkdirs();
			Files.write(new File("sdcard/dszyFaxRoot/照片.jpg").toPath(), new byte[2000]);
			Files.write(new File("sdcard/dszyFaxRoot/v.amr").toPath(), new byte[3000]);
			List<ChatMessage> sent = new ArrayList<ChatMessage>();
			// One picture and one voice message, both outgoing (type 2), given status 64 before
			// the adapter draws them.
			for (String m : new String[] {"{http://data.files.example/照片.jpg}", "{http://data.files.example/v.amr}record"}) {
				sent.add(new ChatMessage(LISI, m, new Date(), 2));
				sent.get(sent.size() - 1).setStatus(64);
			}
			MessageAdapter adapter = new MessageAdapter(1001, 1002, "13800000001", Host.app(), sent, new ArrayList<Boolean>(List.of(false, false)));
			View image = adapter.getView(0, null, null);
			// Drawing row 0 starts its upload; this waits up to ten seconds for the server thread
			// to record it.
			for (int i = 0; i < 500 && uploads.isEmpty(); i++) {
				Thread.sleep(20); // the app's main thread does not run meanwhile
			}
			Thread.sleep(300);
			adapter.getView(0, null, null); // the list redrawn before the upload's result is handled
			Host.run(500);
			assertEquals("发送失败", status(image));
			View voice = adapter.getView(1, null, null);
			await("the voice upload fails", () -> "发送失败".equals(status(voice)));
			// Exactly two well-framed uploads: the redraw of row 0 started no second one.
			assertEquals(List.of(true, true), uploads);
		} finally {
			server.close();
			reader.join();
			StandIns.start();
		}
	}

	@Test
	public void voiceMessageIsRecordedUploadedAndPlayableByTheFriend() throws Exception {
		// EMULATE makes calls in an invalid state report errors as on a device, which the
		// unplayable clip below relies on.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(InvalidStateBehavior.EMULATE));
		ChatsList chat = chatWithLisi();
		chat.findViewById(R.id.start_emotion).performClick();
		Host.runUntil(EmotionActivity.class, 2000).findViewById(R.id.record).performClick();
		RecordActivity record = Host.runUntil(RecordActivity.class, 2000);
		byte[] voice = new byte[3000];
		Arrays.fill(voice, (byte) 7);
		Files.write(new File(record.filePath).toPath(), voice); // what the microphone recorded
		// The first press stops recording and turns the button into 发送; the second press sends.
		record.findViewById(R.id.record_save).performClick();
		assertTrue(shows(record, "发送"));
		record.findViewById(R.id.record_save).performClick();
		Host.runUntil(ChatsList.class, 2000);
		String cm = peer.await("<CM");
		assertTrue(cm.contains("ToCID=\"1002\" T=\"audio\""));
		// The text ends with the .amr URL in braces followed by record, the form voice messages
		// take.
		assertTrue(cm.endsWith(".amr}record\" PH=\"13800000001\"/>"));
		assertTrue(Arrays.equals(voice, new URL(attachment(cm)).openStream().readAllBytes()));
		await("the upload is reported", () -> shows(chat, "上传成功"));

		// the player cannot read this clip: the button stays on play, and the next press tries again
		ImageButton play = (ImageButton) chat.messageList.getChildAt(1).findViewById(R.id.playRecord);
		for (int press = 0; press < 2; press++) {
			play.performClick();
			assertEquals(R.drawable.lw_play, shadowOf(play.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void newMessageFindsAContactAndOpensTheChatWithIt() throws Exception {
		contact("李四", LISI);
		contact("老王", LAOWANG);
		peer = new Peer("lisi", "ls123456");
		open(zhangsan(), R.string.i_chat);
		Host.runUntil(ConversationsList.class, 3000).findViewById(R.id.chat_new_msg).performClick();
		WriteNewMessage write = Host.runUntil(WriteNewMessage.class, 2000);
		await("contacts listed", () -> write.contacts.size() == 2);
		write.searchInput.setText("李");
		await("search", () -> write.contacts.size() == 1);
		click((ListView) write.findViewById(R.id.new_msg_contacts), 0);
		assertEquals("李四(" + LISI + ")", write.searchInput.getText().toString());
		write.messageInput.setText("新年好");
		write.findViewById(R.id.new_msg_send).performClick();
		ChatsList chat = Host.runUntil(ChatsList.class, 3000);
		assertTrue(peer.await("<CM").contains("M=\"新年好\""));
		assertTrue(shows(chat, "李四") && shows(chat, "新年好"));
		assertTrue(write.isFinishing());
	}

	@Test
	public void contactsScreenSwitchesBetweenItsTabs() throws Exception {
		contact("李四", LISI);
		MainActivity main = zhangsan();
		Intent exit = new Intent("com.dianshi.action.EXIT");
		// Counted first, so the final check shows the contacts screens left behind no receiver for
		// the exit action.
		int receivers = shadowOf(Host.app()).getReceiversForIntent(exit).size();
		open(main, R.string.i_contacts);
		ContactInterface contacts = Host.runUntil(ContactInterface.class, 2000);
		assertTrue(Host.tab(contacts) instanceof FaxContact);
		((RadioButton) contacts.findViewById(1)).setChecked(true);
		// Radio buttons are found by ids 0 and 1, and checking one switches the tab.
		assertTrue(Host.tab(contacts) instanceof Invite);
		Host.tab(contacts).findViewById(R.id.invite_manual).performClick();
		Host.runUntil(ManualInvite.class, 2000);
		Host.back(); // the contacts screen starts again
		((RadioButton) Host.runUntil(ContactInterface.class, 2000).findViewById(0)).setChecked(true);
		assertTrue(Host.tab(contacts) instanceof FaxContact);
		Host.back();
		assertEquals(receivers, shadowOf(Host.app()).getReceiversForIntent(exit).size());
	}

	/** The radio reports each invitation SMS as sent; runs until the server lists each number. */
	static void sendInvitations() throws Exception {
		// Each entry's third element is the sent PendingIntent; firing it with RESULT_OK reports
		// that SMS as sent.
		for (Object[] sms : Host.Radio.sent) {
			((PendingIntent) sms[2]).send(Activity.RESULT_OK);
		}
		// Waits until the server's invitation list contains every number the radio sent to.
		await("the invitations reported", () -> Host.Radio.sent.stream().allMatch(sms -> invitations().contains(String.valueOf(sms[0]))));
	}

	/** The invitations the web service lists for zhangsan. */
	static String invitations() {
		return FaxService.searchUserInvateList(501, "proxy501", "zhangsan").toString();
	}

	@Test
	public void invitePicksPhoneContactsAndReportsEachInvitation() throws Exception {
		contact("老王", LAOWANG);
		contact("小赵", "13611112222");
		contact("小钱", "13633334444");
		open(zhangsan(), R.string.i_contacts);
		ContactInterface contacts = Host.runUntil(ContactInterface.class, 2000);
		((RadioButton) contacts.findViewById(1)).setChecked(true);
		Invite invite = (Invite) Host.tab(contacts);
		await("phone contacts listed", () -> invite.contacts != null);
		ListView list = (ListView) invite.findViewById(R.id.invite_list);
		// Checks rows 0 and 2 of three; the assertions expect 小钱's number, 13633334444, at the
		// unchecked row.
		for (int row : new int[] {0, 2}) {
			((CheckBox) list.getAdapter().getView(row, null, list).findViewById(R.id.select)).setChecked(true);
		}
		invite.findViewById(R.id.invite_send).performClick();
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(2, Host.Radio.sent.size());
		assertTrue(String.valueOf(Host.Radio.sent.get(0)[1]).contains("www.mobilefax.example/f.apk"));
		sendInvitations();
		String invited = invitations();
		assertTrue(invited, invited.contains(Host.Radio.sent.get(0)[0] + "") && invited.contains(Host.Radio.sent.get(1)[0] + ""));
		assertFalse(invited.contains("13633334444"));
	}

	@Test
	public void manualInviteAsksANameForAnUnknownNumberAndAddsTheContact() throws Exception {
		open(zhangsan(), R.string.i_contacts);
		ContactInterface contacts = Host.runUntil(ContactInterface.class, 2000);
		((RadioButton) contacts.findViewById(1)).setChecked(true);
		Host.tab(contacts).findViewById(R.id.invite_manual).performClick();
		ManualInvite manual = Host.runUntil(ManualInvite.class, 2000);
		((EditText) manual.findViewById(R.id.manual_invite_number)).setText("13655556666");
		manual.findViewById(R.id.manual_invite_send).performClick();
		// The number isn't in the phones table, so a name is asked before inviting.
		await("the name asked", () -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("本地通讯录里边没有"));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ask.findViewById(R.id.add_loccontact_name)).setText("小孙");
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		await("the invitation SMS", () -> Host.Radio.sent.size() == 1);
		// The contact is added through the provider: a raw contact row, then name and number
		// filled into it.
		assertEquals(1, phone.db.query("phones", null, "display_name=? and data1=?", new String[] {"小孙", "13655556666"}, null, null, null).getCount());
		sendInvitations();
		assertTrue(invitations().contains("13655556666"));
	}

	@Test
	public void friendRequestNotifiesAndIsAcceptedOrRejected() throws Exception {
		contact("李四", LISI);
		peer = new Peer("lisi", "ls123456");
		zhangsan();
		// The server sends zhangsan a request from 1002.
		assertTrue(stubs.server.StandIns.requestFriend(1002, 1001));
		await("the request notification", () -> notification(102) != null);
		// Opening the request screen clears its notification.
		tap(notification(102));
		FriendRequest request = Host.runUntil(FriendRequest.class, 2000);
		assertTrue(shows(request, "李四") && shows(request, LISI));
		assertEquals(null, notification(102));
		request.findViewById(R.id.fd_req_reject).performClick();
		Host.run(200);
		assertFalse(Host.top() instanceof FriendRequest);

		stubs.server.StandIns.requestFriend(1002, 1001);
		await("the second request", () -> notification(102) != null);
		tap(notification(102));
		Host.runUntil(FriendRequest.class, 2000).findViewById(R.id.fd_req_agree).performClick();
		// Accepting sends lisi a notice naming 1001, and the mirror then holds 李四 with company id
		// 1002 and state 2.
		assertTrue(peer.await("<NF").contains("CID=\"1001\""));
		Host.run(100); // the answer may be there before the finished screen is taken off
		assertFalse(Host.top() instanceof FriendRequest);
		assertEquals("[李四 1002 2]", mirror());
	}

	@Test
	public void smsShowsInTheOpenChatOrInTheConversationsList() throws Exception {
		ChatsList chat = chatWithLisi();
		// Two parts of one SMS, each shown in lisi's open chat.
		receiveSms(LISI, "第一段", "第二段");
		assertTrue(shows(chat, "第一段") && shows(chat, "第二段"));
		receiveSms(LAOWANG, "别处的");
		assertFalse(shows(chat, "别处的"));

		chat.findViewById(R.id.chat_title_back).performClick();
		ConversationsList list = Host.runUntil(ConversationsList.class, 2000);
		await("threads loaded", () -> list.conversations.size() == 2);
		// A number with no thread yet becomes a new row of the list.
		receiveSms("13677778888", "新号码");
		receiveSms(LAOWANG, "又一条");
		assertTrue(shows(list, "13677778888") && shows(list, "新号码") && shows(list, "又一条"));
	}

	@Test
	public void contactsSyncAfterLoginFromSettingsAndOnAChange() throws Exception {
		contact("张三", "13800000001");
		contact("老王", LAOWANG);
		peer = new Peer("wangwu", "ww123456");
		MainActivity main = login("lisi", "ls123456");
		// 张三, on the server as 1001, comes before 老王, who isn't.
		await("synced after login", () -> mirror().equals("[张三 1001 1, 老王 0 0]"));
		// Being in the mirror is not being online: zhangsan has no connection in this test.
		assertFalse(ContactLookup.isOnline("13800000001"));

		contact("王五", "+86 137-0000-0003"); // WANGWU, saved with the country code
		open(main, R.string.i_setting);
		// Settings row 4 and its confirmation sync again; wangwu gets a <NFU notice naming lisi's
		// 1002.
		settingsRow(4);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(peer.await("<NFU").contains("CID=\"1002\""));
		// The formatted number is matched to wangwu's 1003.
		await("synced from settings", () -> mirror().equals("[张三 1001 1, 王五 1003 1, 老王 0 0]"));
		assertTrue(ContactLookup.isOnline(WANGWU));

		contact("小赵", "13611112222");
		// The seeding helper doesn't notify, so the change is announced here as the provider's
		// raw-contact insert would.
		Host.app().getContentResolver().notifyChange(ContactsContract.RawContacts.CONTENT_URI, null);
		await("synced on a change", () -> mirror().contains("小赵 0 0"));
	}

	@Test
	public void notificationsOfAChatMessageAndOfAFriendWhoJoinedOpenTheirScreens() throws Exception {
		contact("张三", "13800000001");
		sms("13800000001", "早", 1, 1000);
		peer = new Peer("zhangsan", "zs123456");
		// Opening and leaving a chat leaves the conversations list in front when the message
		// comes.
		chatFromConversations(login("lisi", "ls123456")).findViewById(R.id.chat_title_back).performClick();
		Host.runUntil(ConversationsList.class, 2000);
		peer.send("<CM FCID=\"1001\" ToCID=\"1002\" PH=\"13800000001\" T=\"text\" M=\"回来了\"/>");
		await("the message notification", () -> notification(1) != null);
		tap(notification(1));
		ChatsList chat = Host.runUntil(ChatsList.class, 2000);
		await("the message in the chat", () -> shows(chat, "回来了"));
		assertEquals(null, notification(1));

		Peer wangwu = new Peer("wangwu", "ww123456");
		// wangwu asks the server to add lisi's number; the resulting notice opens the contacts
		// screen.
		wangwu.send("<AddList NL=\"13900000002\"/>");
		wangwu.await("<FUL><FU"); // a close with the reply unread could reset the connection before the server reads AddList
		wangwu.socket.close();
		await("the joined-friend notification", () -> notification(104) != null);
		tap(notification(104));
		Host.runUntil(ContactInterface.class, 2000);
	}

	@Test
	public void aNumberNotInTheContactsIsChattedOverTheSocketOnceTheServerSaysItIsOnline() throws Exception {
		peer = new Peer("lisi", "ls123456");
		open(zhangsan(), R.string.i_chat);
		Host.runUntil(ConversationsList.class, 3000).findViewById(R.id.chat_new_msg).performClick();
		WriteNewMessage write = Host.runUntil(WriteNewMessage.class, 2000);
		write.searchInput.setText(LISI);
		write.findViewById(R.id.new_msg_send).performClick();
		ChatsList chat = Host.runUntil(ChatsList.class, 2000);
		// A number with no contact is titled as a stranger, and goes online once the server says
		// so.
		assertTrue(shows(chat, "陌生人(" + LISI + ")"));
		await("online", () -> shows(chat, "在线"));
		type(chat, "你是李四吗");
		assertTrue(peer.await("<CM").contains("ToCID=\"1002\""));
	}

	/** Android's recorder stopped before any audio came: stop() throws. */
	@Implements(MediaRecorder.class)
	public static class EarlyStop extends ShadowMediaRecorder {
		@Implementation
		@Override
		protected void stop() {
			// Every stop() throws, so with this shadow the recorder's stop always fails.
			throw new RuntimeException("stop failed");
		}
	}

	@Test
	@Config(shadows = EarlyStop.class)
	public void voiceToANumberNotOnlineGoesBySmsAndAFailedUploadIsShown() throws Exception {
		contact("老王", LAOWANG);
		sms(LAOWANG, "收到", 1, 1000);
		ChatsList chat = chatFromConversations(zhangsan());
		chat.findViewById(R.id.start_emotion).performClick();
		Host.runUntil(EmotionActivity.class, 2000).findViewById(R.id.record).performClick();
		RecordActivity record = Host.runUntil(RecordActivity.class, 2000);
		// Kept before saving, since the recorder's state is checked after the screen releases it.
		MediaRecorder recorder = record.recorder;
		record.findViewById(R.id.record_save).performClick();
		// Even though stop() threw, the recorder has been released.
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
		record.findViewById(R.id.record_save).performClick();
		Host.runUntil(ChatsList.class, 2000);
		await("the failed upload", () -> shows(chat, "发送失败"));
		// The SMS carries the voice message's text form: the recorded file's URL in braces plus
		// record.
		String voice = "{http://data.files.example/" + new File(record.filePath).getName() + "}record";
		assertEquals(LAOWANG + " " + voice, Host.Radio.sent.get(0)[0] + " " + Host.Radio.sent.get(0)[1]);
		assertEquals("[收到/1, " + voice + "/2]", store(LAOWANG));
	}

	@Test
	public void wrongInputIsToldAndNothingIsSent() throws Exception {
		MainActivity main = zhangsan();
		open(main, R.string.i_chat);
		Host.runUntil(ConversationsList.class, 3000).findViewById(R.id.chat_new_msg).performClick();
		WriteNewMessage write = Host.runUntil(WriteNewMessage.class, 2000);
		// Too short a number is refused with a toast.
		write.searchInput.setText("12345");
		write.findViewById(R.id.new_msg_send).performClick();
		assertEquals("您输入的电话号码有误", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		// Parentheses in the wrong order don't parse as name(number).
		write.searchInput.setText("李四)" + LISI + "(");
		write.findViewById(R.id.new_msg_send).performClick();
		assertEquals("您输入的电话号码有误", ShadowToast.getTextOfLatestToast());
		assertTrue(Host.top() instanceof WriteNewMessage);
		// Two backs leave the new-message screen and the conversations list.
		Host.back();
		Host.back();

		open(main, R.string.i_contacts);
		ContactInterface contacts = Host.runUntil(ContactInterface.class, 2000);
		((RadioButton) contacts.findViewById(1)).setChecked(true);
		Invite invite = (Invite) Host.tab(contacts);
		// Sending with nothing checked only shows a toast.
		invite.findViewById(R.id.invite_send).performClick();
		assertEquals("请选择要邀请的联系人", ShadowToast.getTextOfLatestToast());
		invite.findViewById(R.id.invite_manual).performClick();
		ManualInvite manual = Host.runUntil(ManualInvite.class, 2000);
		((EditText) manual.findViewById(R.id.manual_invite_number)).setText("13655556666");
		manual.findViewById(R.id.manual_invite_send).performClick();
		await("the name asked", () -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("本地通讯录里边没有"));
		// The name field is left empty, so the invite is refused and no SMS goes out.
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("名字不能为空！", ShadowToast.getTextOfLatestToast());
		assertTrue(Host.Radio.sent.isEmpty());
	}
}

/*
 * Shows and sends the messages of one conversation, identified by the "oppNumber" extra of the
 * launching intent. onCreate reads the user's company id and phone number from the "dszy_fax"
 * preferences. It looks the number up as a contact to get the title, the counterpart's company id
 * and its online state, then starts LoadChatsTask. Text goes through ChatService when the user has
 * a phone number and the counterpart is online, and by SMS otherwise; pictures and recordings
 * arrive through onActivityResult, and incoming messages reach handleMessage through the static
 * messageHandler. Every path that appends to messages also appends false to selectedFlags, so the
 * two lists stay the same length.
 */
package app.FenvaVel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import dszy.FenvaVel.adapter.MessageAdapter;
import dszy.FenvaVel.domain.Contact;
import dszy.FenvaVel.domain.ContactLookup;
import dszy.FenvaVel.domain.ChatMessage;
import dszy.FenvaVel.domain.PendingNotice;
import dszy.FenvaVel.service.EmoticonParser;
import dszy.FenvaVel.service.MessageSender;
import dszy.FenvaVel.service.MirrorContactDao;
import dszy.FenvaVel.service.NotificationHelper;
import dszy.FenvaVel.service.ChatService;
import dszy.FenvaVel.service.SmsHelper;
import dszy.FenvaVel.util.PasswordValidator;
import app.libs.BitmapScaler;
import app.libs.DateFormatUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.UUID;

public class ChatsList extends RootActivity implements Handler.Callback {

	ListView messageList;
	EditText inputField;
	/**
	 * messages, selectedFlags and messageAdapter must be set before any send method or
	 * handleMessage runs, because each of those appends to messages and then notifies
	 * messageAdapter.
	 */
	MessageAdapter messageAdapter;
	List messages;
	private ImageButton sendButton;
	private ImageButton emotionButton;
	private ImageButton backButton;
	private Button onlineButton;
	private TextView addressView;
	private Intent launchIntent;
	/**
	 * Static so that code outside the activity can post to it. It is created in onCreate and set
	 * back to null when back leaves the screen.
	 */
	public static Handler messageHandler;
	/** The number of the chat that messageHandler belongs to. */
	static String openNumber;
	private NotificationHelper notifier;
	/**
	 * Runs parallel to messages: each append to messages is matched by a false entry here.
	 */
	ArrayList selectedFlags;
	SmsHelper messageStore;
	boolean hasPhoneNumber;
	String phoneNumber;
	int companyId;
	int oppCompanyId;
	String oppNumber;
	String fromFlag;
	String newMsgContent;
	String newMsgType;
	ProgressDialog progressDialog;
	/**
	 * Starts false and becomes true only through ContactLookup in onCreate for a known contact, or
	 * through a handler message with what 31.
	 */
	boolean online = false;
	/**
	 * Lets sendTextMessage call MessageSender.sendPhone at most once per activity instance for a
	 * counterpart whose company id is 0.
	 */
	boolean needsSync = true;
	private boolean selectMode;

	private TextView bindHint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("ChatsList", "onCreate---------------------------------------");
		Log.d("qwe", "chatslist oncreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chats_list);
		messageList = (ListView) findViewById(R.id.chats_list);
		inputField = (EditText) findViewById(R.id.message_send_content);
		sendButton = (ImageButton) findViewById(R.id.message_send);
		emotionButton = (ImageButton) findViewById(R.id.start_emotion);
		onlineButton = (Button) findViewById(R.id.chats_list_online);
		backButton = (ImageButton) findViewById(R.id.chat_title_back);
		bindHint = (TextView) findViewById(R.id.chat_bind_hint);
		backButton.setOnClickListener(new ChatsCloseListener(this));

		emotionButton.setOnClickListener(new ChatsListEmotionListener(this));

		addressView = (TextView) findViewById(R.id.address_name);
		// 批量操作
		Button selectButton = (Button) findViewById(R.id.message_select);
		selectButton.setOnClickListener(new ChatsListSelectAllListener(this));
		Button deleteButton = (Button) findViewById(R.id.message_delete);
		deleteButton.setOnClickListener(new ChatsListDeleteListener(this));
		launchIntent = getIntent();

		messageHandler = new Handler(this);
		notifier = new NotificationHelper(getApplicationContext());
		// Missing preferences give company id 0 and an empty phone number. With an empty number,
		// hasPhoneNumber stays false, the bind hint stays shown and text always goes by SMS.
		SharedPreferences prefs = getSharedPreferences("dszy_fax", MODE_PRIVATE);
		companyId = prefs.getInt("companyId", 0);
		phoneNumber = prefs.getString("phone_number", "");
		if (phoneNumber.length() > 0) {
			hasPhoneNumber = true;
		}
		if (hasPhoneNumber) {
			bindHint.setVisibility(View.GONE);
		}
		Contact contact;
		MirrorContactDao mcd = new MirrorContactDao(getApplicationContext());
		messageStore = new SmsHelper(this);

		// The intent must carry extras with "oppNumber". Without any extras, data is null and
		// reading from it throws.
		Bundle data = launchIntent.getExtras();

		oppNumber = data.getString("oppNumber");
		// messageHandler and openNumber are both static, so each onCreate overwrites them and only
		// the latest ChatsList's values are kept.
		openNumber = oppNumber;
		contact = mcd.findByNumber(oppNumber);
		fromFlag = data.getString("from");
		Log.i("ChatsList", "fromFlag" + fromFlag);
		// Only a launch from WriteNewMessage supplies a draft content and type; for any other
		// source both fields stay null.
		if ("WriteNewMessage".equals(fromFlag)) {
			newMsgContent = data.getString("msgContent");
			newMsgType = data.getString("msgType");
			Log.i("ChatsList", "newMsgContent" + newMsgContent + ">>>"
					+ newMsgType);
		}
		// A known contact supplies the name, the company id and the online state. For an unknown
		// number, the company id comes from the "oppCompany" extra (Bundle.getInt gives 0 when it
		// is absent), online stays false and MessageSender.sendPhone is called for the number.
		if (contact != null) {
			oppCompanyId = contact.getCompanyId();
			Log.i("ChatsList", oppCompanyId + "");
			addressView.setText(contact.getName());
			online = ContactLookup.isOnline(oppNumber);
		} else {
			// contact == null,表示果然是陌生人
			oppCompanyId = data.getInt("oppCompany");
			addressView.setText("陌生人(" + oppNumber + ")");
			new MessageSender().sendPhone(oppNumber);
		}
		// The online button needs both sides: the user's own phone number and the counterpart
		// being online.
		if (hasPhoneNumber && online) {
			onlineButton.setVisibility(View.VISIBLE);
		} else {
			onlineButton.setVisibility(View.GONE);
		}
		sendButton.setOnClickListener(new ChatsSendClickListener(this));
		new LoadChatsTask(this, (byte) 0).execute(oppNumber);
	}

	// 声明菜单
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 0 is the one onOptionsItemSelected handles to enter select mode.
		menu.add(Menu.NONE, 0, 0, "批量操作");

		return super.onCreateOptionsMenu(menu);
	}

	// 菜单函数
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case 0:
			if (item == null) {

			} else {
				// Select mode starts with every message selected; the back key
				// clears the flags again.
				findViewById(R.id.message_operation).setVisibility(View.VISIBLE);
				selectMode = true;
				// Only the message objects are flagged here; selectedFlags is left as it is.
				Iterator iter = messages.listIterator();
				while (iter.hasNext()) {
					ChatMessage chat = (ChatMessage) iter.next();
					chat.setSelectMode(true);
				}
				messageAdapter.notifyDataSetChanged();
			}
			break;
		}
		// Returns false whether or not the item was handled.
		return false;
	}

	/**
	 * 这里监听KeyDown事件，进行处理
	 * 
	 * @param keyCode
	 *            用户按下的键对应的代码
	 * @param event
	 *            按键事件的对象
	 * @return 始终返回false
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In select mode, back only leaves select mode and the activity stays
		// open. Otherwise the static handler is cleared before finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 当批量处理时，点击返回按钮，不应该退出页面，而是退到列表状态
			if (selectMode) {
				Iterator iter = messages.listIterator();
				while (iter.hasNext()) {
					ChatMessage item = (ChatMessage) iter.next();
					item.setSelectMode(false);
				}
				messageAdapter.notifyDataSetChanged();
				// 批量处理选项消失
				findViewById(R.id.message_operation).setVisibility(View.GONE);
				selectMode = false;
				return false;
			}
			messageHandler = null;
			finish();
		}
		return false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		Intent newMessageIntent;
		// NotificationHelper's static pendingNotices list and unreadCount are shared state.
		// Starting this chat removes its own notice and subtracts that notice's count.
		List<PendingNotice> notices = NotificationHelper.pendingNotices;
		ListIterator iterator = notices.listIterator();
		PendingNotice notice = null;
		while (iterator.hasNext()) {
			PendingNotice candidate = (PendingNotice) iterator.next();
			String number = candidate.getNumber();
			// Only the first notice for this number is taken. It is removed through the iterator
			// and the loop stops right after, so the list is never changed mid-iteration by other
			// means.
			if (oppNumber.equals(number)) {
				notifier.cancelDefault();
				iterator.remove();
				notice = candidate;
				break;
			}
		}
		if (notice != null) {
			Log.i("ChatsList", "cancel the notify");
			// For example, with unreadCount 5 and this notice counting 3, 2 remain. If notices are
			// still pending, a silent notification is rebuilt for the last one in the list;
			// otherwise the notification is cancelled.
			NotificationHelper.unreadCount -= notice.getCount();
			if (NotificationHelper.pendingNotices.size() > 0
					&& NotificationHelper.unreadCount > 0) {
				PendingNotice lastNotice = (PendingNotice) NotificationHelper.pendingNotices
						.get(NotificationHelper.pendingNotices.size() - 1);
				// The rebuilt notification reopens ChatsList with the same "oppCompany" and
				// "oppNumber" extras that onCreate reads.
				newMessageIntent = new Intent(getApplicationContext(),
						ChatsList.class);
				Bundle data = new Bundle();
				Log.i("ChatsList", "the next notify " + lastNotice.getNumber()
						+ "notify.getCompanyId()" + lastNotice.getCompanyId());
				data.putInt("oppCompany", lastNotice.getCompanyId());
				data.putString("oppNumber", lastNotice.getNumber());
				newMessageIntent.putExtras(data);
				notifier.showSilentNotification(newMessageIntent, "新消息",
						lastNotice.getNumber(), "有新的消息请注意查收.");
			} else {
				notifier.cancelDefault();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 保存发出的消息并加入消息列表
	 * 
	 * @param content
	 *            消息内容
	 */
	private void sendMessage(String content) {
		// Uses a fresh SmsHelper on the application context rather than messageStore. The same
		// timestamp goes to the store and to the ChatMessage, so the two agree. This method only
		// appends; callers must add the selection flag, notify the adapter and scroll.
		SmsHelper messageHelper = new SmsHelper(getApplicationContext());
		long now = System.currentTimeMillis();
		messageHelper.saveSentSms(oppNumber, content, now);
		ChatMessage message = new ChatMessage(oppNumber, content, new Date(now), 2);
		message.setFlags(64);
		messages.add(message);
	}

	// 显示可取消的进度对话框
	static void showProgressDialog(ChatsList list, String title, String message) {
		// The dialog replaces whatever the activity's progressDialog field held before, and the
		// user can cancel it.
		list.progressDialog = new ProgressDialog(list);
		list.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		list.progressDialog.setTitle(title);
		list.progressDialog.setMessage(message);
		list.progressDialog.setIndeterminate(false);
		list.progressDialog.setCancelable(true);
		list.progressDialog.show();
	}

	// 发送输入框中的文字并加入消息列表
	static void sendTextMessage(ChatsList list, String content) {
		// The chat-service path needs both the user's own phone number and the counterpart being
		// online; otherwise the text goes by SMS. Either way it is saved as sent under one
		// timestamp and added to the list, the input is cleared and the keyboard is hidden.
		if (list.hasPhoneNumber && list.online) {
			long now = System.currentTimeMillis();
			ChatMessage message = new ChatMessage(list.oppNumber, content, new Date(now), 2);
			list.messageStore.saveSentSms(list.oppNumber, content, now);
			// Both company ids are sent as decimal strings, along with the user's own phone
			// number.
			new ChatService().sendChatMessage(String.valueOf(list.companyId),
					String.valueOf(list.oppCompanyId), list.phoneNumber, content);
			list.messages.add(message);
			list.inputField.setText("");
			list.hideKeyboard(list.inputField);
			list.selectedFlags.add(false);
			list.messageAdapter.notifyDataSetChanged();
			// Scrolls to the newly appended last row.
			list.messageList.setSelection(list.messages.size() - 1);
		} else {
			long now = System.currentTimeMillis();
			ChatMessage message = new ChatMessage(list.oppNumber, content, new Date(now), 2);
			list.messageStore.saveSentSms(list.oppNumber, content, now);
			list.messageStore.sendSms(list.oppNumber, content);
			list.messages.add(message);
			list.inputField.setText("");
			list.hideKeyboard(list.inputField);
			list.selectedFlags.add(false);
			list.messageAdapter.notifyDataSetChanged();
			list.messageList.setSelection(list.messages.size() - 1);
			Log.i("ChatsList", "oppCompanyId" + list.oppCompanyId + list.needsSync);
			// A counterpart with company id 0 triggers MessageSender.sendPhone once. needsSync is
			// cleared first, so later offline sends skip the call.
			if (list.oppCompanyId == 0 && list.needsSync) {
				list.needsSync = false;
				new MessageSender().sendPhone(list.oppNumber);
			}
		}
	}

	/**
	 * The content is the file name after the last '/', passed through PasswordValidator.recordKey,
	 * with "record" appended. For example, "/a/b/name" becomes recordKey("name") + "record".
	 * Offline, the message also goes by SMS and is saved to the sent store.
	 */
	final void sendRecording(String recordPath) {
		// When the path has no '/', lastIndexOf gives -1 and the whole path is used as the name.
		String recordName = recordPath.substring(recordPath.lastIndexOf("/") + 1);
		Date now = new Date(System.currentTimeMillis());
		DateFormatUtil.format(now);
		String records = PasswordValidator.recordKey(recordName) + "record";
		Log.i("ChatsList", records + "--------");
		// Unlike sendTextMessage, the choice here looks only at online and not at hasPhoneNumber.
		if (online) {
			Log.i("ChatsList", "send chat message----");
			sendMessage(records);
			selectedFlags.add(false);
			messageAdapter.notifyDataSetChanged();
			messageList.setSelection(messages.size() - 1);
		} else {
			ChatMessage m = new ChatMessage(oppNumber, records, now, 2);
			m.setFlags(64);
			messageStore.sendSms(oppNumber, records);
			messageStore.saveSentSms(oppNumber, records, now.getTime());
			messages.add(m);
			selectedFlags.add(false);
			messageAdapter.notifyDataSetChanged();
			messageList.setSelection(messages.size() - 1);
		}
	}

	final void sendImage(String file_name) {
		try {
			// What gets saved and sent is the decoded copy, not the source file. It is stored
			// under a random UUID name plus the source's extension, so each send writes a new
			// file.
			Bitmap bitmap = BitmapScaler.decodeSampledBitmap(file_name, 400);
			String ext = PasswordValidator.getExtension(file_name);
			String id = UUID.randomUUID().toString();
			String uuid_file = id + ext;
			File file;
			File filePath = new File("sdcard/dszyFaxRoot/");
			// The folder is created on first use. If that fails, opening the stream below throws
			// and the catch ends the send.
			if (filePath.exists()) {
				file = new File(filePath, uuid_file);
			} else {
				filePath.mkdirs();
				file = new File(filePath, uuid_file);
			}
			Log.i("ChatsList", "AbsolutePath" + file.getAbsolutePath());
			FileOutputStream stream = new FileOutputStream(file);
			// Writes PNG only when the extension equals "png", ignoring case; every other
			// extension is written as JPEG. Both use quality 100.
			if(ext.equalsIgnoreCase("png")){
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			}else{
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			}
			stream.close();
			Log.i("ChatsList", "file name" + uuid_file);
			Date now = new Date(System.currentTimeMillis());
			DateFormatUtil.format(now);
			// The message content is built from the new UUID file name, not from the source path.
			String imageContent = PasswordValidator.toImageContent(uuid_file);
			Log.i("ChatsList", "imageContent" + imageContent);
			// As in sendRecording, only online decides the path. Offline, the image content goes
			// by SMS; online, sendMessage saves it and lists it.
			if (online) {
				sendMessage(imageContent);
				selectedFlags.add(false);
				messageAdapter.notifyDataSetChanged();
				messageList.setSelection(messages.size() - 1);
			} else {
				ChatMessage m = new ChatMessage(oppNumber, PasswordValidator.toImageContent(uuid_file), now, 2);
				m.setFlags(64);
				messageStore.sendSms(oppNumber, imageContent);
				messages.add(m);
				selectedFlags.add(false);
				messageAdapter.notifyDataSetChanged();
				messageList.setSelection(messages.size() - 1);
			}

		} catch (Exception e) {
			Log.i("ChatsList", String.valueOf(e.getMessage()));
		}
	}

	// The emoticon resource name (text after the last '/') is inserted at the cursor as
	// "[name]". The whole text is then re-parsed into spans, and the cursor moves to the
	// end. WriteNewMessage inserts its emoticons the same way.
	static void insertEmoticon(Activity activity, EditText inputField, EmoticonParser parser, int id) {
		String namePath = activity.getResources().getResourceName(id);
		Log.i("ChatsList", "namePath" + namePath);
		int len = namePath.lastIndexOf("/");
		String sub = namePath.substring(len + 1);
		Editable msg = inputField.getText();
		int index = inputField.getSelectionStart();
		msg.insert(index, "[" + sub + "]");
		String content = msg.toString();
		SpannableString spbString = parser
				.parseEmoticons(content);
		// setText replaces the whole text and resets the cursor, hence the explicit setSelection
		// to the end.
		inputField.setText(spbString);
		int contentLength = content.length();
		inputField.setSelection(contentLength);
	}

	// The path comes from the MediaStore DATA column. If there is no cursor or no row, it
	// falls back to the Uri's own path. WriteNewMessage finds its pictures the same way.
	static String imagePath(Activity activity, Uri originalUri) {
		String path = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		// managedQuery ties the cursor to the activity's lifecycle, so it is not closed here.
		Cursor cursor =  activity.managedQuery(originalUri, proj, null, null, null);
		if(cursor != null){
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			if(cursor.moveToFirst()){
				path = cursor.getString(column_index);
			}
		}
		if(path == null){
			path = originalUri.getPath();
		}
		return path;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		EmoticonParser parser = new EmoticonParser(getApplicationContext());
		Log.i("ChatsList", "resultCode" + resultCode);
		// The switch is on resultCode, not requestCode, so the launched screen's result code picks
		// the action. A null data intent does nothing.
		if (data != null) {
			switch (resultCode) {
			case 50: // 表情
				// The chosen emoticon arrives as a resource id in the "emnImg" extra.
				insertEmoticon(this, inputField, parser, data.getExtras().getInt("emnImg"));
				break;
			case 51: // 本地图片
				String path = imagePath(this, data.getData());
				Log.d("qwe", "case EmotionActivity.LOCLAPHOTO_RESULT");
				Log.i("ChatsList", "the source of image" + path);
				sendImage(path);
				break;
			case 54: // 拍照
				String takePhotoPath = data.getExtras().getString("path");
				Log.i("ChatsList", "takePhotoPath" + takePhotoPath);
				sendImage(takePhotoPath);
				break;
			case 52: // 录音
				String recordPath = data.getExtras().getString("recordPath");
				Log.i("ChatsList", "recordPath>>>" + recordPath);
				// The "recordPath" extra holds the full file path; sendRecording keeps only its
				// last segment.
				sendRecording(recordPath);
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 30 appends a received message for this screen's number, stamped with the current time. 500
	 * appends only when its number matches, using the supplied date. 31 marks the counterpart
	 * online and gives its company id. Every message counts as handled.
	 */
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 30:
			Bundle data = msg.getData();
			String content = data.getString("content");
			long millis = System.currentTimeMillis();
			ChatMessage m = new ChatMessage(oppNumber, content, new Date(millis), 1);
			messages.add(m);
			selectedFlags.add(false);
			messageAdapter.notifyDataSetChanged();
			messageList.setSelection(messages.size() - 1);
			break;
		case 31:
			onlineButton.setVisibility(View.VISIBLE);
			online = true;
			// Integer.parseInt throws NumberFormatException if "companyId" is absent or is not a
			// decimal number.
			oppCompanyId = Integer.parseInt(msg.getData().getString("companyId"));
			break;
		case 500:
			Bundle data1 = msg.getData();
			String content1 = data1.getString("content");
			String number = data1.getString("number");
			long date = data1.getLong("date");
			if (oppNumber.equals(number)) {
				ChatMessage msgs = new ChatMessage(oppNumber,
						content1, new Date(date), 1);
				messages.add(msgs);
				selectedFlags.add(false);
				messageAdapter.notifyDataSetChanged();
				messageList.setSelection(messages.size() - 1);
			}
			break;
		default:
			break;
		}
		return true;
	}

	private void hideKeyboard(EditText input) {
		// Hides the soft keyboard shown for the input field's window.
		InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imeManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
	}
}

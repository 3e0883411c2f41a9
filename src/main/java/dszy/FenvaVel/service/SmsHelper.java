/*
 * Reads and writes the system SMS store through its content URIs, using type 1 for received and
 * type 2 for sent rows, and sends texts and invitations through SmsManager. Saving and sending are
 * separate calls, so a sent message is stored only when the caller also calls saveSentSms. The
 * list methods read only rows of types 1 and 2, while the delete methods work by number, id or
 * content.
 */
package dszy.FenvaVel.service;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.SmsManager;

import dszy.FenvaVel.domain.Conversation;
import dszy.FenvaVel.domain.ChatMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 短信：通过系统短信库保存收发的消息，通过 SmsManager 发送短信和邀请
 */
public final class SmsHelper {

	private static final Uri SMS_URI = Uri.parse("content://sms");
	private static final Uri INBOX_URI = Uri.parse("content://sms/inbox");
	private static final Uri SENT_URI = Uri.parse("content://sms/sent");

	/** 邀请短信的内容 */
	private static final String INVITE_TEXT = "我在用手机传真邮，用手机就能收发传真、免费聊天，邀请您也来试试！下载 www.mobilefax.example/f.apk";

	private Context context;

	public SmsHelper(Context context) {
		this.context = context;
	}

	/**
	 * 把发出的消息存入已发送
	 */
	public final void saveSentSms(String number, String body, long date) {
		ContentValues values = new ContentValues();
		values.put("address", number);
		values.put("body", body);
		values.put("date", date);
		values.put("read", 1);
		// Stored as read with the caller's time, so a sent message never shows as unread.
		values.put("type", 2);
		context.getContentResolver().insert(SENT_URI, values);
	}

	/**
	 * 把收到的消息存入收件箱，时间为当前时间
	 */
	public final void saveInboxSms(String number, String body) {
		ContentValues values = new ContentValues();
		values.put("address", number);
		values.put("body", body);
		values.put("date", System.currentTimeMillis());
		values.put("read", 0);
		values.put("type", 1);
		context.getContentResolver().insert(INBOX_URI, values);
	}

	/**
	 * 发送短信，长短信分条发送
	 */
	public final void sendSms(String number, String body) {
		SmsManager smsManager = SmsManager.getDefault();
		// divideMessage splits a long body into pieces that each fit one SMS, and a short body
		// gives one piece; no sent or delivery intents are passed, so failures are not reported.
		ArrayList<String> parts = smsManager.divideMessage(body);
		smsManager.sendMultipartTextMessage(number, null, parts, null, null);
	}

	/**
	 * 发送邀请短信；短信发出后广播 intent（InviteSuccessReceiver 据此上报邀请）
	 */
	public final void sendInvite(String number, Intent intent) {
		// 每个号码一个 PendingIntent，否则号码不同的邀请会共用同一个广播
		PendingIntent sentIntent = PendingIntent.getBroadcast(context, number.hashCode(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// FLAG_UPDATE_CURRENT lets a repeat invite to the same number replace the earlier extras;
		// the sent broadcast carries the result code for both success and failure.
		SmsManager.getDefault().sendTextMessage(number, null, INVITE_TEXT, sentIntent, null);
	}

	/**
	 * 给 intent 中 "numbers" 的每个号码发送邀请，每个号码的广播带上 "number"
	 */
	public final void send(Intent intent) {
		// The intent must carry a numbers list. Each copy keeps every original extra and adds its
		// own number, so the receiver can tell which invite finished.
		ArrayList<String> numbers = intent.getStringArrayListExtra("numbers");
		for (String number : numbers) {
			Intent one = new Intent(intent);
			one.putExtra("number", number);
			sendInvite(number, one);
		}
	}

	/**
	 * 与一个号码的全部消息，按时间先后
	 */
	public final List<ChatMessage> listMessages(String number) {
		List<ChatMessage> messages = new ArrayList<ChatMessage>();
		// Only rows whose address equals the number exactly are returned, so a number saved in
		// another format is left out; the oldest message comes first.
		Cursor cursor = context.getContentResolver().query(SMS_URI,
				new String[] { "_id", "address", "body", "date", "type" },
				"address=? and (type=1 or type=2)", new String[] { number }, "date asc");
		if (cursor == null) {
			return messages;
		}
		while (cursor.moveToNext()) {
			ChatMessage message = new ChatMessage(cursor.getString(1), cursor.getString(2),
					new Date(cursor.getLong(3)), cursor.getInt(4));
			message.setId(cursor.getLong(0));
			messages.add(message);
		}
		cursor.close();
		return messages;
	}

	/**
	 * 每个号码一项会话，内容和时间取最新的一条，最新的会话在前
	 */
	public final List<Conversation> listConversations() {
		// Rows come newest first and only the first row per address is kept, so each conversation
		// gets its latest message and the map keeps newest-first order. Example: A at 10:05, B at
		// 10:03, A at 10:01 gives A with its 10:05 text, then B.
		Map<String, Conversation> conversations = new LinkedHashMap<String, Conversation>();
		Cursor cursor = context.getContentResolver().query(SMS_URI,
				new String[] { "address", "body", "date" },
				"type=1 or type=2", null, "date desc");
		if (cursor == null) {
			return new ArrayList<Conversation>();
		}
		while (cursor.moveToNext()) {
			String number = cursor.getString(0);
			if (number == null || conversations.containsKey(number)) {
				continue;
			}
			Conversation conversation = new Conversation();
			conversation.setNumber(number);
			conversation.setContent(cursor.getString(1));
			conversation.setDate(new Date(cursor.getLong(2)));
			conversations.put(number, conversation);
		}
		cursor.close();
		return new ArrayList<Conversation>(conversations.values());
	}

	/**
	 * 删除与一个号码的全部消息
	 */
	public final void deleteThread(String number) {
		// There is no type filter here, so rows of every type for that address are removed.
		context.getContentResolver().delete(SMS_URI, "address=?", new String[] { number });
	}

	/**
	 * 删除一条消息：从短信库读出的按编号删除，本次会话中新加的按号码、内容和收发类型删除
	 * （收到的消息存入短信库的时间与界面上的不同）
	 */
	public final void deleteMessage(ChatMessage message) {
		ContentResolver resolver = context.getContentResolver();
		if (message.getId() > 0) {
			resolver.delete(ContentUris.withAppendedId(SMS_URI, message.getId()), null, null);
		} else {
			// Matching by content removes every stored message with the same number, text and
			// type, so repeated identical messages are deleted together.
			resolver.delete(SMS_URI, "address=? and body=? and type=?", new String[] {
					message.getNumber(), message.getContent(), String.valueOf(message.getType()) });
		}
	}
}

/*
 * Lists the SMS conversations and keeps them current while the screen is visible. Each onStart
 * runs LoadConversationsTask and publishes a static handler that other code can use to push a new
 * message into handleMessage; onStop clears the handler and cancels the task. A context-menu item
 * with id 0 asks for confirmation and then deletes the whole conversation with that contact
 * through ConversationDeleteDialogListener. Clicks, long presses and the new-message icon are
 * handled by listener classes that receive this activity.
 */
package app.FenvaVel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;

import dszy.FenvaVel.adapter.ConversationAdapter;
import dszy.FenvaVel.domain.Conversation;
import dszy.FenvaVel.domain.Contact;
import dszy.FenvaVel.service.MirrorContactDao;
import dszy.FenvaVel.service.SmsHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ConversationsList extends RootActivity implements Handler.Callback {

	private ListView conversationList;
	private ImageView newMsgIcon;
	List conversations = new ArrayList();
	ConversationAdapter adapter;
	ProgressDialog progressDialog;
	/**
	 * Holds -1 until a row has been chosen.
	 */
	int selectedPosition = -1;
	private LoadConversationsTask loadTask;

	SmsHelper messageStore;
	public static Handler handler;
	public static String TAG = "Conversations";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conversations_list);
		conversationList = (ListView) findViewById(R.id.conversation_list);
		messageStore = new SmsHelper(this);
		newMsgIcon = (ImageView) findViewById(R.id.chat_new_msg);

		adapter = new ConversationAdapter(getApplicationContext(), conversations);

		conversationList.setAdapter(adapter);
		conversationList.setOnItemClickListener(new ConversationItemClickListener(this));
		// 长按某条记录的菜单处理器
		conversationList.setOnCreateContextMenuListener(new ConversationContextMenuListener(this));
		// 修改长按一条数据
		conversationList.setOnItemLongClickListener(new ConversationLongClickListener(this));
		// 跳转到 新建短信息
		newMsgIcon.setOnClickListener(new NewMessageClickListener(this));
	}

	@Override
	public boolean onContextItemSelected(android.view.MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// The dialog has only a confirm button, so dismissing it leaves the conversations
			// untouched.
			builder.setTitle("删除会回").setMessage("是否删除和该联系人的所有会话?").setPositiveButton("确定", new ConversationDeleteDialogListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();
			break;
		default:
			break;
		}
		// Every context item counts as handled, including unknown ids.
		return true;
	}

	/**
	 * Expects "number", "content" and "date" extras. The first conversation with that number gets
	 * the new date and content. A number with no conversation gets a new entry, named after the
	 * contact or the raw number.
	 */
	public boolean handleMessage(Message msg) {
		Bundle data = msg.getData();
		String number = data.getString("number");
		String content = data.getString("content");
		long date = data.getLong("date");
		Log.i(TAG, "number>" + number + "content>" + content);
		// Numbers are matched as exact strings. Only the first match is updated, and its place in
		// the list does not change.
		if (conversations.size() > 0) {
			Iterator iter = conversations.iterator();
			while (iter.hasNext()) {
				Conversation conversation = (Conversation) iter.next();
				if (conversation.getNumber().equals(number)) {
					conversation.setDate(new Date(date));
					conversation.setContent(content);
					adapter.notifyDataSetChanged();
					return true;
				}
			}
		}
			// New entries go at the end of the list; nothing is re-sorted by date here.
			MirrorContactDao mcd = new MirrorContactDao(this);
			Contact contact = mcd.findByNumber(number);
			Conversation conversation = new Conversation();
			conversation.setNumber(number);
			conversation.setContent(content);
			if (contact == null) {
				conversation.setDisplayName(number);
			} else {
				conversation.setDisplayName(contact.getName());
			}
			conversation.setDate(new Date(date));
			conversations.add(conversation);
			adapter.notifyDataSetChanged();
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		loadTask = new LoadConversationsTask(this);
		loadTask.execute("uri");
		// The handler is set after the load starts and is cleared in onStop, so the static field
		// points at this activity only between onStart and onStop.
		handler = new Handler(this);
	}

	@Override
	protected void onStop() {
		handler = null;
		// cancel(true) allows the running load to be interrupted. loadTask is always set at this
		// point because onStart runs before onStop.
		loadTask.cancel(true);
		super.onStop();
	}
}

/*
 * New-message screen. Text changes in the number field go to ContactSearchWatcher, contacts are
 * listed through NewMessageAdapter, and onCreate first runs ContactSearchTask with an empty query.
 * Nothing is sent here: openChat hands the number, content and type to ChatsList and closes this
 * screen. Emoticon results go into the message field, while picked images, photos and recordings
 * go straight to SendMessageClickListener.send.
 */
package app.FenvaVel;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import dszy.FenvaVel.adapter.NewMessageAdapter;
import dszy.FenvaVel.domain.Contact;
import dszy.FenvaVel.service.EmoticonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建消息：输入或从联系人中选择号码，写好消息后打开与该号码的聊天界面发送
 */
public class WriteNewMessage extends RootActivity {

	/**
	 * Raw list given to NewMessageAdapter when the screen is built.
	 */
	List contacts;
	NewMessageAdapter contactAdapter;
	Contact selectedContact;
	EditText searchInput;
	EditText messageInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.write_new_message);
		searchInput = (EditText) findViewById(R.id.new_msg_number);
		messageInput = (EditText) findViewById(R.id.new_msg_content);
		ListView contactList = (ListView) findViewById(R.id.new_msg_contacts);
		contacts = new ArrayList();
		contactAdapter = new NewMessageAdapter(this, contacts);
		contactList.setAdapter(contactAdapter);
		contactList.setOnItemClickListener(new ContactItemClickListener(this));
		searchInput.addTextChangedListener(new ContactSearchWatcher(this));
		((Button) findViewById(R.id.new_msg_send)).setOnClickListener(new SendMessageClickListener(this));
		((Button) findViewById(R.id.new_msg_cancel)).setOnClickListener(new MessageCancelListener(this));
		((ImageButton) findViewById(R.id.new_msg_emotion)).setOnClickListener(new EmotionClickListener(this));
		// 先列出全部联系人
		new ContactSearchTask(this).execute(new String[] { "" });
	}

	/**
	 * 打开与该号码的聊天界面，由聊天界面发送消息
	 * @param type text、image（msg为图片路径）或 audio（msg为录音路径）
	 */
	void openChat(String number, String msg, String type) {
		Intent intent = new Intent(this, ChatsList.class);
		Bundle data = new Bundle();
		data.putString("oppNumber", number);
		// Besides the message, the Bundle names this screen under the key from.
		data.putString("from", "WriteNewMessage");
		data.putString("msgContent", msg);
		data.putString("msgType", type);
		intent.putExtras(data);
		startActivity(intent);
		// Finishing keeps this screen off the back stack once the chat opens.
		finish();
	}

	/**
	 * 表情插入到消息中；图片、拍照和录音直接发给输入的号码
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for other request codes, or with no data, skip the switch, and unlisted result
		// codes also do nothing. For example, resultCode 51 turns the returned Uri into a path
		// with ChatsList.imagePath and sends it as image.
		if (requestCode == 67 && data != null) {
			switch (resultCode) {
			case 50: // 表情
				ChatsList.insertEmoticon(this, messageInput, new EmoticonParser(getApplicationContext()),
						data.getExtras().getInt("emnImg"));
				break;
			case 51: // 本地图片
				new SendMessageClickListener(this).send(ChatsList.imagePath(this, data.getData()), "image");
				break;
			case 54: // 拍照
				new SendMessageClickListener(this).send(data.getExtras().getString("path"), "image");
				break;
			case 52: // 录音
				new SendMessageClickListener(this).send(data.getExtras().getString("recordPath"), "audio");
				break;
			}
		}
		// super runs for every result, whether it was handled here or not.
		super.onActivityResult(requestCode, resultCode, data);
	}
}

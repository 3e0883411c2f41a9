/*
 * Runs the store query on a background thread, then builds all list state on the main thread in
 * onPostExecute. messages, selectedFlags and messageAdapter are replaced together there, so they
 * always have the same length.
 */
package app.FenvaVel;

import android.os.AsyncTask;

import dszy.FenvaVel.adapter.MessageAdapter;
import dszy.FenvaVel.domain.ChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取与对方号码的全部消息，建立聊天界面的消息列表、勾选标记和适配器。
 * 从新建消息界面进入时，随后发送带来的消息。
 */
final class LoadChatsTask extends AsyncTask<String, Void, List<ChatMessage>> {
	final ChatsList list;

	LoadChatsTask(ChatsList list, byte unused) {
		super();
		this.list = list;
	}

	@Override
	protected List<ChatMessage> doInBackground(String... numbers) {
		// Only the first number is used; callers must pass at least one.
		return list.messageStore.listMessages(numbers[0]);
	}

	@Override
	protected void onPostExecute(List<ChatMessage> result) {
		list.messages = result;
		list.selectedFlags = new ArrayList();
		for (int i = 0; i < result.size(); i++) {
			list.selectedFlags.add(false);
		}
		list.messageAdapter = new MessageAdapter(list.companyId, list.oppCompanyId, list.phoneNumber,
				list, list.messages, list.selectedFlags);
		list.messageList.setAdapter(list.messageAdapter);
		// Scrolls to the newest message; with no messages the position passed is -1.
		list.messageList.setSelection(list.messages.size() - 1);
		// 新建消息界面带来的内容：文字、图片或录音
		if ("WriteNewMessage".equals(list.fromFlag) && list.newMsgContent != null
				&& list.newMsgContent.length() > 0) {
			// image or audio picks a media send; any other type, including null, sends the content
			// as text.
			if ("image".equals(list.newMsgType)) {
				list.sendImage(list.newMsgContent);
			} else if ("audio".equals(list.newMsgType)) {
				list.sendRecording(list.newMsgContent);
			} else {
				ChatsList.sendTextMessage(list, list.newMsgContent);
			}
		}
	}
}

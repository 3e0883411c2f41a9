/*
 * Sends one chat message that points at an uploaded file, after that upload has finished. Any type
 * other than "audio" is built as image content. Both forms come from PasswordValidator.
 */
package dszy.FenvaVel.task;

import dszy.FenvaVel.network.SocketManager;
import dszy.FenvaVel.util.PasswordValidator;

/**
 * 附件上传完成后发送聊天消息（CM），T 为 image 或 audio，
 * M 为附件地址 {http://data.files.example/文件名}，语音另加 "record"
 */
public final class ContactMessageTask extends Thread {
	private final int fromCid;
	private final int toCid;
	private final String phone;
	private final String fileName;
	private final String type;

	public ContactMessageTask(int fromCid, int toCid, String phone, String fileName, String type) {
		super();
		this.fromCid = fromCid;
		this.toCid = toCid;
		this.phone = phone;
		this.fileName = fileName;
		this.type = type;
	}

	@Override
	public final void run() {
		// 与界面上保存的消息内容相同（ChatsList.sendRecording / sendImage）
		String content;
		// The comparison is on the exact lowercase string, so "Audio" would be sent as an image.
		if ("audio".equals(type)) {
			content = PasswordValidator.recordKey(fileName) + "record";
		} else {
			content = PasswordValidator.toImageContent(fileName);
		}
		SocketManager.send("CM", "FCID", String.valueOf(fromCid), "ToCID", String.valueOf(toCid), "PH", phone, "T", type, "M", content);
	}
}

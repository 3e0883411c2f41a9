package dszy.FenvaVel.task;

import android.util.Xml;

import dszy.FenvaVel.network.SocketManager;
import dszy.FenvaVel.util.PasswordValidator;

import java.io.OutputStream;
import java.net.Socket;

import org.xmlpull.v1.XmlSerializer;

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
		try {
			// 与界面上保存的消息内容相同（ChatsList.sendRecording / sendImage）
			String content;
			if ("audio".equals(type)) {
				content = PasswordValidator.recordKey(fileName) + "record";
			} else {
				content = PasswordValidator.toImageContent(fileName);
			}
			Socket socket = SocketManager.getSocket();
			OutputStream os = socket.getOutputStream();
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(os, "UTF-8");
			serializer.startDocument("UTF-8", true);
			serializer.startTag(null, "CM");
			serializer.attribute(null, "FCID", String.valueOf(fromCid));
			serializer.attribute(null, "ToCID", String.valueOf(toCid));
			serializer.attribute(null, "PH", phone);
			serializer.attribute(null, "T", type);
			serializer.attribute(null, "M", content);
			serializer.endTag(null, "CM");
			serializer.endDocument();
			// 每条消息以0字节结束
			os.write(0);
			os.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

package dszy.FenvaVel.task;

import android.util.Xml;

import dszy.FenvaVel.network.SocketManager;

import java.io.OutputStream;
import java.net.Socket;

import org.xmlpull.v1.XmlSerializer;

/**
 * 上传完成后发送传真（SFax），F 为上传后的文件名 "a.jpg;b.jpg"，服务器以 SFaxRt 回复
 */
public final class SendFaxTask extends Thread {
	private final int companyId;
	// 发送方式 1-4
	private final int type;
	private final String destination;
	private final String fileNames;

	public SendFaxTask(int companyId, int type, String destination, String fileNames) {
		super();
		this.companyId = companyId;
		this.type = type;
		this.destination = destination;
		this.fileNames = fileNames;
	}

	@Override
	public final void run() {
		try {
			//获取socket
			Socket socket = SocketManager.getSocket();
			OutputStream os = socket.getOutputStream();
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(os, "UTF-8");
			serializer.startDocument("UTF-8", true);
			serializer.startTag(null, "SFax");
			serializer.attribute(null, "CID", String.valueOf(companyId));
			serializer.attribute(null, "T", String.valueOf(type));
			serializer.attribute(null, "D", String.valueOf(destination));
			serializer.attribute(null, "F", String.valueOf(fileNames));
			serializer.endTag(null, "SFax");
			serializer.endDocument();
			// 每条消息以0字节结束
			os.write(0);
			os.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

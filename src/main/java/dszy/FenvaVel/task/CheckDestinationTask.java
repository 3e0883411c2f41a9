package dszy.FenvaVel.task;

import android.util.Xml;

import dszy.FenvaVel.network.SocketManager;

import java.io.OutputStream;
import java.net.Socket;

import org.xmlpull.v1.XmlSerializer;

/**
 * 发送传真前检查接收方与余额（ChkFax），服务器以 ChkFaxRt 回复
 */
public final class CheckDestinationTask extends Thread {
	private final int companyId;
	// 发送方式 1-4
	private final int type;
	private final String destination;
	private final String pageCount;

	public CheckDestinationTask(int companyId, int type, String destination, String pageCount) {
		super();
		this.companyId = companyId;
		this.type = type;
		this.destination = destination;
		this.pageCount = pageCount;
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
			serializer.startTag(null, "ChkFax");
			serializer.attribute(null, "CID", String.valueOf(companyId));
			serializer.attribute(null, "T", String.valueOf(type));
			serializer.attribute(null, "D", String.valueOf(destination));
			serializer.attribute(null, "C", String.valueOf(pageCount));
			serializer.endTag(null, "ChkFax");
			serializer.endDocument();
			// 每条消息以0字节结束
			os.write(0);
			os.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

package dszy.FenvaVel.task;

import android.util.Log;
import android.util.Xml;

import java.io.OutputStream;
import java.net.Socket;

import org.xmlpull.v1.XmlSerializer;

import dszy.FenvaVel.network.SocketManager;

/**
 * 查询已关联的邮箱：发送 GBE，回复 GBERt。
 */
public final class EmailSettingTask extends Thread {
	private final int cid;

	public EmailSettingTask(int cid) {
		this.cid = cid;
	}

	public final void run() {
		try {
			Socket socket = SocketManager.getSocket();
			OutputStream out = socket.getOutputStream();
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(out, "UTF-8");
			serializer.startDocument("UTF-8", true);
			serializer.startTag(null, "GBE");
			serializer.attribute(null, "CID", String.valueOf(cid));
			serializer.endTag(null, "GBE");
			serializer.endDocument();
			// each message is terminated by a zero byte
			out.write(0x0);
			out.flush();
			Log.i("EmailSettingTask", "send GBE");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

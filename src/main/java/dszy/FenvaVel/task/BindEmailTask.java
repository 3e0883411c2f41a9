package dszy.FenvaVel.task;

import android.util.Log;
import android.util.Xml;

import java.io.OutputStream;
import java.net.Socket;

import org.xmlpull.v1.XmlSerializer;

import dszy.FenvaVel.network.SocketManager;

/**
 * 关联邮箱：发送 BE，邮箱 E，P 可为 ""，回复 BERt。
 */
public final class BindEmailTask extends Thread {
	private final int cid;
	private final String email;
	private final String p;

	public BindEmailTask(int cid, String email, String p) {
		this.cid = cid;
		this.email = email;
		this.p = p;
	}

	public final void run() {
		try {
			Socket socket = SocketManager.getSocket();
			OutputStream out = socket.getOutputStream();
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(out, "UTF-8");
			serializer.startDocument("UTF-8", true);
			serializer.startTag(null, "BE");
			serializer.attribute(null, "CID", String.valueOf(cid));
			serializer.attribute(null, "E", email);
			serializer.attribute(null, "P", p);
			serializer.endTag(null, "BE");
			serializer.endDocument();
			// each message is terminated by a zero byte
			out.write(0x0);
			out.flush();
			Log.i("BindEmailTask", "send BE");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

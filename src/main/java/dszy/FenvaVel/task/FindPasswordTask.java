package dszy.FenvaVel.task;

import android.util.Log;
import android.util.Xml;

import java.io.OutputStream;
import java.net.Socket;

import org.xmlpull.v1.XmlSerializer;

import dszy.FenvaVel.network.SocketManager;

/**
 * 找回密码：发送 FP，手机号 PH 或分机号 Num（不用的一项为 ""），回复 FPRt。
 */
public final class FindPasswordTask extends Thread {
	private final String phone;
	private final String ext;

	public FindPasswordTask(String phone, String ext) {
		this.phone = phone;
		this.ext = ext;
	}

	public final void run() {
		try {
			Socket socket = SocketManager.getSocket();
			OutputStream out = socket.getOutputStream();
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(out, "UTF-8");
			serializer.startDocument("UTF-8", true);
			serializer.startTag(null, "FP");
			serializer.attribute(null, "PH", phone);
			serializer.attribute(null, "Num", ext);
			serializer.endTag(null, "FP");
			serializer.endDocument();
			// each message is terminated by a zero byte
			out.write(0x0);
			out.flush();
			Log.i("FindPasswordTask", "send FP");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

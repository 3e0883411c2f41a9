package dszy.FenvaVel.task;

import android.util.Log;
import android.util.Xml;

import java.io.OutputStream;
import java.net.Socket;

import org.xmlpull.v1.XmlSerializer;

import dszy.FenvaVel.network.SocketManager;

/**
 * 修改密码：发送 EditPwd，旧密码 OP 与新密码 NP 都是加密形式，回复 EditPwdRt。
 */
public final class EditPasswordTask implements Runnable {
	private final int cid;
	private final String oldPwd;
	private final String newEncPwd;

	public EditPasswordTask(int cid, String oldPwd, String newEncPwd) {
		this.cid = cid;
		this.oldPwd = oldPwd;
		this.newEncPwd = newEncPwd;
	}

	public final void run() {
		try {
			Socket socket = SocketManager.getSocket();
			OutputStream out = socket.getOutputStream();
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(out, "UTF-8");
			serializer.startDocument("UTF-8", true);
			serializer.startTag(null, "EditPwd");
			serializer.attribute(null, "CID", String.valueOf(cid));
			serializer.attribute(null, "OP", oldPwd);
			serializer.attribute(null, "NP", newEncPwd);
			serializer.endTag(null, "EditPwd");
			serializer.endDocument();
			// each message is terminated by a zero byte
			out.write(0x0);
			out.flush();
			Log.i("EditPasswordTask", "send EditPwd");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

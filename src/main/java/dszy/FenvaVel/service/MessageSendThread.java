/*
 * Sends one phone number to the server as a GOS XML element with a PH attribute, over the socket
 * from SocketManager, on a background thread. A zero byte follows the document to end the message;
 * exceptions are printed and dropped.
 */
package dszy.FenvaVel.service;

import android.util.Log;
import android.util.Xml;

import dszy.FenvaVel.network.SocketManager;

import java.io.OutputStream;
import java.net.Socket;

import org.xmlpull.v1.XmlSerializer;

final class MessageSendThread extends Thread {
	
	final MessageSender owner;
	private final String phoneNumber;
	
	MessageSendThread(MessageSender owner, String phoneNumber) {
		super();
		this.owner = owner;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public final void run() {
		try {
			//获取socket
			Socket socket = SocketManager.getSocket();
			//输出流
			OutputStream os = socket.getOutputStream();
			//取得XML序列化对象
			XmlSerializer serializer = Xml.newSerializer();
			//设置序列化对象输出目标和编码
			serializer.setOutput(os,"UTF-8");
			//写XML头
			serializer.startDocument("UTF-8", true);
			//建立根节点
			serializer.startTag(null, "GOS");
			//属性
			serializer.attribute(null, "PH", phoneNumber);
			serializer.endTag(null,"GOS");
			serializer.endDocument();
			os.write(0);
			os.flush();
			// Logged only after the flush has succeeded.
			Log.i("SendMessageService", "SendMessageService");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Writes one EOrder request to the server connection held by a SocketSender, from its own thread
 * so the caller returns at once. The fields are fixed at construction and serialized as attributes
 * of a single XML element, then a zero byte ends the message. Exceptions are printed and dropped,
 * never reported back to the caller.
 */
package dszy.FenvaVel.service;

import android.util.Log;
import android.util.Xml;

import java.io.OutputStream;

import org.xmlpull.v1.XmlSerializer;

import dszy.FenvaVel.network.SocketManager;

final class EOrderSendThread extends Thread{
	final SocketSender owner;
	private final int customerId;
	private final String orderNo;
	private final String memo;
	private final int userType;

	EOrderSendThread(SocketSender owner, int cid, String tno, String cm, int userType) {
		super();
		this.owner = owner;
		this.customerId = cid;
		this.orderNo = tno;
		this.memo = cm;
		this.userType = userType;
	}
	
	@Override
	public final void run() {
		// Requests may go at once (an order and an e-order, a chat message): each message is
		// written whole under the connection's lock.
		synchronized (SocketManager.lock) {
			try {
				Log.i("PayService", customerId+"---"+orderNo+"---"+memo+"---"+userType);
				//输出流
				OutputStream os = this.owner.socket.getOutputStream();
				//取得XML序列化对象
				XmlSerializer serializer = Xml.newSerializer();
				//设置序列化对象输出目标和编码
				serializer.setOutput(os,"UTF-8");
				//写XML头
				serializer.startDocument("UTF-8", true);
				//建立根节点
				serializer.startTag(null, "EOrder");
				//属性
				serializer.attribute(null, "CID", String.valueOf(customerId));
				// A null orderNo or memo is written as the text null, because String.valueOf turns
				// a null reference into that word.
				serializer.attribute(null, "TNO", String.valueOf(orderNo));
				serializer.attribute(null, "CM", String.valueOf(memo));
				serializer.attribute(null, "U", String.valueOf(userType));
				serializer.endTag(null, "EOrder");
				serializer.endDocument();
				os.write(0);
				os.flush();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}

/*
 * Writes one Order request to a SocketSender's connection from its own thread, so sendOrder
 * returns at once. The customer id, order number and memo become attributes of a single XML
 * element, followed by a zero byte; exceptions are printed and dropped.
 */
package dszy.FenvaVel.service;

import android.util.Log;
import android.util.Xml;

import java.io.OutputStream;

import org.xmlpull.v1.XmlSerializer;

import dszy.FenvaVel.network.SocketManager;

final class OrderSendThread extends Thread {
	final SocketSender owner;
	private final int customerId;
	private final String orderNo;
	private final String memo;
	private final int orderType;

	OrderSendThread(SocketSender owner, int customerId,String orderNo,String memo) {
		super();
		this.owner = owner;
		this.customerId = customerId;
		this.orderNo = orderNo;
		this.memo = memo;
		// Every order is sent with type 4 in the T attribute; EOrderSendThread sends the caller's
		// user type as U instead.
		this.orderType = 4;
	}
	
	@Override
	public final void run() {
		// Requests may go at once (an order and an e-order, a chat message): each message is
		// written whole under the connection's lock.
		synchronized (SocketManager.lock) {
			try {
				Log.i("PayService", customerId+"---"+orderNo+"---"+memo+"---"+orderType);
				//输出流
				OutputStream os = this.owner.socket.getOutputStream();
				//取得XML序列化对象
				XmlSerializer serializer = Xml.newSerializer();
				//设置序列化对象输出目标和编码
				serializer.setOutput(os,"UTF-8");
				//写XML头
				serializer.startDocument("UTF-8", true);
				//建立根节点
				serializer.startTag(null, "Order");
				//属性
				serializer.attribute(null, "CID", String.valueOf(customerId));
				// A null orderNo or memo is written as the text null by String.valueOf.
				serializer.attribute(null, "TNO", String.valueOf(orderNo));
				serializer.attribute(null, "CM", String.valueOf(memo));
				serializer.attribute(null, "T", String.valueOf(orderType));
				serializer.endTag(null, "Order");
				serializer.endDocument();
				os.write(0);
				os.flush();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

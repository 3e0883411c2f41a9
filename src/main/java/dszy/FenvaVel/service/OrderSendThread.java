package dszy.FenvaVel.service;

import android.util.Log;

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
		// Plain orders always carry type 4 in attribute T.
		this.orderType = 4;
	}
	
	@Override
	public final void run() {
		Log.i("PayService", customerId+"---"+orderNo+"---"+memo+"---"+orderType);
		// String.valueOf on a null String yields "null", so a null orderNo or memo is sent as
		// that text. The whole message, ended by a zero byte, is written under the connection's
		// lock, so it does not interleave with other requests sent at the same time.
		SocketManager.send("Order", "CID", String.valueOf(customerId), "TNO", String.valueOf(orderNo),
				"CM", String.valueOf(memo), "T", String.valueOf(orderType));
	}
}

package dszy.FenvaVel.service;

import android.util.Log;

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
		Log.i("PayService", customerId+"---"+orderNo+"---"+memo+"---"+userType);
		// A null tno or cm is sent as the text "null". userType goes in attribute U, where plain
		// orders send T. The whole message is written under the connection's lock, as in
		// OrderSendThread.
		SocketManager.send("EOrder", "CID", String.valueOf(customerId), "TNO", String.valueOf(orderNo),
				"CM", String.valueOf(memo), "U", String.valueOf(userType));
	}

}

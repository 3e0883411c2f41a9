package dszy.FenvaVel.service;

import dszy.FenvaVel.network.SocketManager;

import java.io.IOException;
import java.net.Socket;

/**  
 * socket发送
 */
public final class SocketSender {
	
	//连接点
	Socket socket = null;
	
	/**
	 * Connects here, so a failure stays with the caller. Each send writes one whole message to
	 * the shared connection on its own thread, so their order on the wire is not fixed.
	 */
	public SocketSender() throws IOException {
		socket = SocketManager.getSocket();
	}
	
	/**
	 * 发送订单
	 */
	public final void sendOrder(int customerId,String orderNo,String memo){
		new OrderSendThread(this,customerId,orderNo,memo).start(); 
	}
	
	/**
	 * 发送电子单
	 */
	public final void sendEOrder(int customerId,String orderNo,String memo,int userType){
		new EOrderSendThread(this,customerId,orderNo,memo,userType).start(); 
	}
	
}

/*
 * Each call starts a new thread that sends the number.
 */
package dszy.FenvaVel.service;

public final class MessageSender {
	
	/**
	 * 电话信息发送服务
	 */
	public final void sendPhone(String phone) {
		new MessageSendThread(this, phone).start();
	}
	
}

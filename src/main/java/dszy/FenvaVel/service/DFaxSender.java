/*
 * Sends a delete request for one fax record over the shared socket. The constructor only checks
 * that a socket can be obtained. Each sendDFax call then sends on its own thread, so several
 * deletes may reach the server in any order.
 */
package dszy.FenvaVel.service;

import dszy.FenvaVel.network.SocketManager;

import java.io.IOException;

/**
 * 删除传真记录（DFax），服务器以 DFaxRt 回复
 */
public final class DFaxSender {

	// 连接不上时在这里抛出，由调用者处理
	public DFaxSender() throws IOException {
		SocketManager.getSocket();
	}

	/**
	 * 发送删除请求，type 1 接收的传真，2 发送的传真；每次在单独的线程中发送
	 */
	public final void sendDFax(final int faxId, final int companyId, final int type) {
		new Thread() {
			public void run() {
				SocketManager.send("DFax", "FID", String.valueOf(faxId), "CID", String.valueOf(companyId),
						"T", String.valueOf(type));
			}
		}.start();
	}

}

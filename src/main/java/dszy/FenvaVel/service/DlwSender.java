/*
 * Sends voice-message delete requests the same way: the constructor obtains the shared socket or
 * throws, and every sendDlw call sends from a new thread, so the caller does not wait on the
 * network.
 */
package dszy.FenvaVel.service;

import dszy.FenvaVel.network.SocketManager;

import java.io.IOException;

/**
 * 删除电话留言（socket 请求 DLW，服务端以 DLWRt 应答）
 */
public final class DlwSender {

	// 连接不上时在这里抛出，由调用者处理
	public DlwSender() throws IOException {
		SocketManager.getSocket();
	}

	/**
	 * 发送删除留言请求，每次在单独的线程中发送
	 */
	public final void sendDlw(final int leaveId, final int companyId) {
		new Thread() {
			public void run() {
				SocketManager.send("DLW", "LID", String.valueOf(leaveId), "CID", String.valueOf(companyId));
			}
		}.start();
	}
}

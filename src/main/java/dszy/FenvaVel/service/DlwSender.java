package dszy.FenvaVel.service;

import dszy.FenvaVel.network.SocketManager;

import java.io.IOException;
import java.net.Socket;

/**
 * 删除电话留言（socket 请求 DLW，服务端以 DLWRt 应答）
 */
public final class DlwSender {

	// 连接点
	Socket socket = null;

	public DlwSender() throws IOException {
		socket = SocketManager.getSocket();
	}

	/**
	 * 发送删除留言请求，每次在单独的线程中发送
	 */
	public final void sendDlw(int leaveId, int companyId) {
		new DlwSendThread(this, leaveId, companyId).start();
	}
}

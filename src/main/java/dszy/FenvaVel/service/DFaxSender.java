package dszy.FenvaVel.service;

import dszy.FenvaVel.network.SocketManager;

import java.io.IOException;
import java.net.Socket;

/**
 * 删除传真记录（DFax），服务器以 DFaxRt 回复
 */
public final class DFaxSender {

	//连接点
	Socket socket = null;

	public DFaxSender() throws IOException {
		socket = SocketManager.getSocket();
	}

	/**
	 * 发送删除请求，type 1 接收的传真，2 发送的传真
	 */
	public final void sendDFax(int faxId, int companyId, int type) {
		new DFaxSendThread(this, faxId, companyId, type).start();
	}

}

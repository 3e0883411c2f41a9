/*
 * Obtains the shared server socket at construction and throws if it cannot; then it starts a new
 * thread for each friend-request answer or online-status query, passing itself to that thread.
 */
package dszy.FenvaVel.service;

import dszy.FenvaVel.network.SocketManager;

import java.io.IOException;
import java.net.Socket;

/**
 * 好友请求用到的两个请求，共用构造时取得的连接。
 */
public final class ServerClient {

	Socket socket = null;

	public ServerClient() throws IOException {
		socket = SocketManager.getSocket();
	}

	// 答复好友请求 AddFRt
	public final void answerFriendRequest(String cid, String toCid, String type) {
		new AddFriendThread(this, cid, toCid, type).start();
	}

	// 查询号码是否在线 GOS
	public final void requestOnlineStatus(String phone) {
		new OnlineStatusThread(this, phone).start();
	}
}

/*
 * Sends one bind-email request carrying the account id, the email and p when the thread is
 * started; create a new instance for each request, because a Thread can start only once.
 */
package dszy.FenvaVel.task;

import dszy.FenvaVel.network.SocketManager;

/**
 * 关联邮箱：发送 BE，邮箱 E，P 可为 ""，回复 BERt。
 */
public final class BindEmailTask extends Thread {
	private final int cid;
	private final String email;
	private final String p;

	public BindEmailTask(int cid, String email, String p) {
		this.cid = cid;
		this.email = email;
		this.p = p;
	}

	public final void run() {
		SocketManager.send("BE", "CID", String.valueOf(cid), "E", email, "P", p);
	}
}

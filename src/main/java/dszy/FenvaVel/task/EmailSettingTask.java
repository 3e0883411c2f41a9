/*
 * Asks once, when the thread is started, for the email bound to the account id.
 */
package dszy.FenvaVel.task;

import dszy.FenvaVel.network.SocketManager;

/**
 * 查询已关联的邮箱：发送 GBE，回复 GBERt。
 */
public final class EmailSettingTask extends Thread {
	private final int cid;

	public EmailSettingTask(int cid) {
		this.cid = cid;
	}

	public final void run() {
		SocketManager.send("GBE", "CID", String.valueOf(cid));
	}
}

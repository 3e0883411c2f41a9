/*
 * A Runnable rather than a Thread, so the caller chooses the thread or executor; calling run
 * directly sends on the calling thread.
 */
package dszy.FenvaVel.task;

import dszy.FenvaVel.network.SocketManager;

/**
 * 修改密码：发送 EditPwd，旧密码 OP 与新密码 NP 都是加密形式，回复 EditPwdRt。
 */
public final class EditPasswordTask implements Runnable {
	private final int cid;
	private final String oldPwd;
	private final String newEncPwd;

	public EditPasswordTask(int cid, String oldPwd, String newEncPwd) {
		this.cid = cid;
		this.oldPwd = oldPwd;
		this.newEncPwd = newEncPwd;
	}

	public final void run() {
		SocketManager.send("EditPwd", "CID", String.valueOf(cid), "OP", oldPwd, "NP", newEncPwd);
	}
}

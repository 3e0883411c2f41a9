/*
 * Sends one password-recovery request with both the phone and extension fields, whichever one the
 * caller left empty.
 */
package dszy.FenvaVel.task;

import dszy.FenvaVel.network.SocketManager;

/**
 * 找回密码：发送 FP，手机号 PH 或分机号 Num（不用的一项为 ""），回复 FPRt。
 */
public final class FindPasswordTask extends Thread {
	private final String phone;
	private final String ext;

	public FindPasswordTask(String phone, String ext) {
		this.phone = phone;
		this.ext = ext;
	}

	public final void run() {
		SocketManager.send("FP", "PH", phone, "Num", ext);
	}
}

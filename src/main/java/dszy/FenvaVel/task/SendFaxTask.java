/*
 * Sends one SFax request through SocketManager on its own thread, built from the company id,
 * sending type, destination and uploaded file names fixed at construction; each send needs a new
 * instance started with start().
 */
package dszy.FenvaVel.task;

import dszy.FenvaVel.network.SocketManager;

/**
 * 上传完成后发送传真（SFax），F 为上传后的文件名 "a.jpg;b.jpg"，服务器以 SFaxRt 回复
 */
public final class SendFaxTask extends Thread {
	private final int companyId;
	// 发送方式 1-4
	private final int type;
	private final String destination;
	private final String fileNames;

	public SendFaxTask(int companyId, int type, String destination, String fileNames) {
		super();
		this.companyId = companyId;
		this.type = type;
		this.destination = destination;
		this.fileNames = fileNames;
	}

	@Override
	public final void run() {
		SocketManager.send("SFax", "CID", String.valueOf(companyId), "T", String.valueOf(type), "D", String.valueOf(destination), "F", String.valueOf(fileNames));
	}
}

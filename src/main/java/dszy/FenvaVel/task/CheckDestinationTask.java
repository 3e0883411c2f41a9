/*
 * Sends one pre-send check for a fax with account id, send type, destination and page count.
 * String.valueOf turns a null destination or page count into the text "null" rather than failing.
 */
package dszy.FenvaVel.task;

import dszy.FenvaVel.network.SocketManager;

/**
 * 发送传真前检查接收方与余额（ChkFax），服务器以 ChkFaxRt 回复
 */
public final class CheckDestinationTask extends Thread {
	private final int companyId;
	// 发送方式 1-4
	private final int type;
	private final String destination;
	private final String pageCount;

	public CheckDestinationTask(int companyId, int type, String destination, String pageCount) {
		super();
		this.companyId = companyId;
		this.type = type;
		this.destination = destination;
		this.pageCount = pageCount;
	}

	@Override
	public final void run() {
		SocketManager.send("ChkFax", "CID", String.valueOf(companyId), "T", String.valueOf(type), "D", String.valueOf(destination), "C", String.valueOf(pageCount));
	}
}

/*
 * Keeps a context reference for the fax list screen; it has no behavior of its own.
 */
package dszy.FenvaVel.service;

import android.content.Context;

/**
 * 传真列表界面持有的上下文（LoadFaxListTask 中创建并保存到 NewFaxListActivity.messageStoreHolder）
 */
public final class MessageStoreHolder {

	final Context context;

	public MessageStoreHolder(Context context) {
		this.context = context;
	}
}

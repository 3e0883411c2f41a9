/*
 * Stores the context passed in; calling init has no effect, so the order of calls around it does
 * not matter.
 */
package dszy.FenvaVel.device;

import android.content.Context;

/**
 * 重连时初始化的设备信息。现有代码没有读取任何设备信息，init 不做事。
 */
public final class DeviceInfo {

	private Context context;

	public DeviceInfo(Context context) {
		this.context = context;
	}

	public final void init() {
	}
}

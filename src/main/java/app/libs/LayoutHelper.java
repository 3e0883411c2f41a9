/*
 * All three static methods have empty bodies, so calling them in any order changes nothing.
 */
package app.libs;

import android.app.Activity;

/**
 * 主界面布局前后的钩子，目前不需要做任何事。
 */
public final class LayoutHelper {

	public static void prepare() {
	}

	public static void setup(Activity activity) {
	}

	public static void complete() {
	}
}

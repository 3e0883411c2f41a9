/*
 * One cache slot; key -1 with a null bitmap marks it free.
 */
package app.FenvaVel;

import android.graphics.Bitmap;

public final class BitmapEntry {
	int key;
	Bitmap bitmap;

	public BitmapEntry() {
		reset();
	}

	public final void reset() {
		this.key = -1;
		this.bitmap = null;
	}
}

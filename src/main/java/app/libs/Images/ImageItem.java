/*
 * Pairs a Bitmap with a rotation. recycle frees the pixels and clears the reference, so a second
 * call does nothing.
 */
package app.libs.Images;

import android.graphics.Bitmap;

/**
 * 一张已解码的图片及其旋转角度（度）
 */
public final class ImageItem {

	private Bitmap bitmap;
	private final int rotation;

	public ImageItem(Bitmap bitmap, int rotation) {
		this.bitmap = bitmap;
		this.rotation = rotation;
	}

	public final Bitmap getBitmap() {
		return bitmap;
	}

	public final int getRotation() {
		return rotation;
	}

	/**
	 * 回收位图，之后 getBitmap 返回 null
	 */
	public final void recycle() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}

/*
 * Callback that ViewImage's image loader uses to decide what to load and where results go.
 */
package app.FenvaVel;

import app.libs.Images.ImageItem;

final class ImageLoadListener implements ImageLoadCallback {

	final ViewImage viewer;

	ImageLoadListener(ViewImage viewer) {
		this.viewer = viewer;
	}

	public final void onImageReady(int position, int offset, ImageItem image,
			boolean isThumbnail) {
		if (isThumbnail) {
			// Thumbnails are cached under position plus offset. For example, position 3 with
			// offset -1 is stored at key 2, and canLoadThumbnail checks that same key.
			viewer.bitmapCache.put(position + offset, image.getBitmap());
		}
		// Only offset 0, the current image, is put on screen; neighbours are only cached.
		if (offset == 0) {
			viewer.imageView.setImageRotateBitmapResetBase(image, isThumbnail);
			viewer.refreshZoomControls();
		}
	}

	public final boolean canLoadFullSize(int offset) {
		// Full-size decoding is allowed only for the image being shown.
		return offset == 0;
	}

	public final boolean canLoadThumbnail(int position, int offset) {
		return !viewer.bitmapCache.contains(position + offset);
	}

	public final int[] getIndices() {
		return ViewImage.indices;
	}
}

package app.FenvaVel;

import app.libs.Images.ImageItem;

final class ImageLoadListener implements ImageLoadCallback {

	final ViewImage viewer;

	ImageLoadListener(ViewImage viewimage) {
		viewer = viewimage;
	}

	public final void onImageReady(int i, int j, ImageItem imageitem,
			boolean flag) {
		if (flag) {
			viewer.bitmapCache.put(i + j, imageitem.getBitmap());
		}
		if (j == 0) {
			viewer.imageView.setImageRotateBitmapResetBase(imageitem, flag);
			viewer.refreshZoomControls();
		}
	}

	public final boolean isLoaded(int i) {
		return i == 0;
	}

	public final boolean canLoad(int i, int j) {
		return !viewer.bitmapCache.contains(i + j);
	}

	public final int[] getIndices() {
		return ViewImage.indices;
	}
}

package app.FenvaVel;

import app.libs.Images.ImageItem;

/**
 * Delivers one loaded image through the callback if its request is still current.
 */
final class ImageResultTask implements Runnable {
    final ImageLoaderWorker worker;
	private final int requestId;
	private final int offset;
	private final int index;
	private final ImageItem image;
	private final boolean fromCache;
	
	ImageResultTask(ImageLoaderWorker imageLoaderWorker, int i, int j, int k, ImageItem imageItem, boolean flag) {
		worker = imageLoaderWorker;
		requestId = i;
		offset = j;
		index = k;
		image = imageItem;
		// fromCache is true for the thumbnail pass and false for the full-size pass.
		fromCache = flag;
	}
		
	public final void run() {
		if (requestId == worker.loader.requestId) {
			worker.loader.callback.onImageReady(offset, index, image, fromCache);
		} else{
			// A stale image is recycled, since no callback will receive it.
			if(image != null){
				image.recycle();
			}
		}
	}	
}

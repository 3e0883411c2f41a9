/*
 * Delivers one decoded image on the poster's thread. If the loader's requestId still equals the
 * one stamped on this task, the callback gets the image; otherwise a newer load has superseded it
 * and the image is recycled.
 */
package app.FenvaVel;

import app.libs.Images.ImageItem;

final class ImageResultTask implements Runnable {
    final ImageLoaderWorker worker;
	private final int requestId;
	private final int position;
	private final int offset;
	private final ImageItem image;
	private final boolean isThumbnail;
	
	ImageResultTask(ImageLoaderWorker worker, int requestId, int position, int offset, ImageItem image, boolean isThumbnail) {
		this.worker = worker;
		this.requestId = requestId;
		this.position = position;
		this.offset = offset;
		this.image = image;
		this.isThumbnail = isThumbnail;
	}
		
	public final void run() {
		if (requestId == worker.loader.requestId) {
			worker.loader.callback.onImageReady(position, offset, image, isThumbnail);
		} else{
			if(image != null){
				image.recycle();
			}
		}
	}	
}

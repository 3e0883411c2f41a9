/*
 * Runs on the ImageLoader's background thread. It parks on the loader's monitor until a request is
 * live, then posts each decoded image to the request's TaskPoster as an ImageResultTask carrying
 * the requestId current when posted. The volatile stopped flag is polled between steps so load can
 * cut a pass short. Position is reset to -1 after every pass so the thread parks again.
 */
package app.FenvaVel;

import android.graphics.Bitmap;

import app.libs.Images.ImageEntry;
import app.libs.Images.ImageItem;
import app.libs.Images.ThumbnailOnlyImage;

/**
 * Worker loop. It first loads thumbnails for every offset, then full-size bitmaps where the
 * callback's canLoadFullSize allows.
 */
final class ImageLoaderWorker implements Runnable {
	private ImageLoaderWorker(ImageLoader loader) {
		this.loader = loader;
	}

	ImageLoaderWorker(ImageLoader loader, byte byte0) {
		this(loader);
	}

	private Runnable makeTask(int position, int offset, boolean isThumbnail, ImageItem image, int requestId) {
		return new ImageResultTask(this, requestId, position, offset, image, isThumbnail);
	}

	public final void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		while (true) {
			synchronized (loader) {
				// Setting waiting and notifying is what lets ImageLoader.waitUntilIdle return. The
				// loop ends only after load clears stopped and sets a position other than -1, and
				// the thread exits once cancelled is set.
				while (loader.stopped || loader.cancelled
						|| loader.position == -1) {
					if (loader.cancelled) {
						return;
					}
					loader.waiting = true;
					loader.notify();
					try {
						loader.wait();
					} catch (InterruptedException e) {
					}
					loader.waiting = false;
				}
			}
			int count = loader.source.getCount();
			int[] offsets = loader.callback.getIndices();
			// first pass: thumbnails
			boolean aborted = false;
			for (int j = 0; j < offsets.length; j++) {
				if (loader.stopped) {
					aborted = true;
					break;
				}
				int offset = offsets[j];
				// Offsets are relative: with position 5, count 6 and offsets {0, 1, -1}, indices 5
				// and 4 load and 6 is skipped as out of range.
				int index = loader.position + offset;
				if (index < 0 || index >= count
						|| !loader.callback.canLoadThumbnail(loader.position, offset)) {
					continue;
				}
				ImageEntry entry = loader.source.getImageAt(index);
				if (entry == null) {
					continue;
				}
				if (loader.stopped) {
					aborted = true;
					break;
				}
				Bitmap bitmap = entry.getThumbnail();
				if (bitmap == null) {
					continue;
				}
				if (loader.stopped) {
					// A bitmap decoded after a stop is recycled here, not posted.
					bitmap.recycle();
					aborted = true;
					break;
				}
				ImageItem item = new ImageItem(bitmap, entry.getRotation());
				Runnable runnable = makeTask(loader.position, offset, true,
						item, loader.requestId);
				loader.executor.post(runnable);
			}
			// second pass: full size bitmaps
			if (!aborted) {
				int j;
				for (j = 0; j < offsets.length; j++) {
					if (loader.stopped)
						break;
					int offset = offsets[j];
					int index = loader.position + offset;
					if (index >= 0 && index < count
							&& loader.callback.canLoadFullSize(offset)) {
						ImageEntry entry = loader.source.getImageAt(index);
						// ThumbnailOnlyImage entries are skipped in this pass.
						if (entry != null && !(entry instanceof ThumbnailOnlyImage)) {
							if (loader.stopped) {
								break;
							}
							Bitmap bitmap = entry.getFullSizeBitmap(2048, 0x300000, false, true);
							if (bitmap != null) {
								if (loader.stopped) {
									bitmap.recycle();
									break;
								}
								ImageItem item = new ImageItem(bitmap, entry.getRotation());
								Runnable runnable = makeTask(loader.position, offset, false, item, loader.requestId);
								loader.executor.post(runnable);
							}
						}
					}
				}
				// j reaches offsets.length only when the loop ran to the end without a stop, so
				// the ImageSkipTask is posted only after complete passes.
				if (j >= offsets.length) {
					loader.executor.post(new ImageSkipTask(this, loader.requestId));
				}
			}
			synchronized (loader) {
				loader.position = -1;
			}
		}
	}

	final ImageLoader loader;
}

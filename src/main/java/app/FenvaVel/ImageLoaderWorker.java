package app.FenvaVel;

import android.graphics.Bitmap;

import app.libs.Images.ImageEntry;
import app.libs.Images.ImageItem;
import app.libs.Images.ThumbnailOnlyImage;

/**
 * Worker loop. It first loads thumbnails for every offset, then full-size bitmaps where the
 * callback's isLoaded allows.
 */
final class ImageLoaderWorker implements Runnable {
	private ImageLoaderWorker(ImageLoader imageloader) {
		loader = imageloader;
	}

	ImageLoaderWorker(ImageLoader imageloader, byte byte0) {
		this(imageloader);
	}

	private Runnable makeTask(int i, int j, boolean flag, ImageItem image, int k) {
		return new ImageResultTask(this, k, i, j, image, flag);
	}

	public final void run() {
		// 10 is THREAD_PRIORITY_BACKGROUND.
		android.os.Process.setThreadPriority(10);
		while (true) {
			synchronized (loader) {
				while (loader.stopped || loader.cancelled
						|| loader.position == -1) {
					// cancelled ends the thread for good.
					if (loader.cancelled) {
						return;
					}
					// waiting plus notify releases waitUntilIdle in load.
					loader.waiting = true;
					loader.notify();
					try {
						loader.wait();
					} catch (InterruptedException e) {
					}
					loader.waiting = false;
				}
			}
			int i = loader.source.getCount();
			int[] ai = loader.callback.getIndices();
			// first pass: thumbnails
			boolean aborted = false;
			for (int j = 0; j < ai.length; j++) {
				if (loader.stopped) {
					aborted = true;
					break;
				}
				int k = ai[j];
				// Offsets are relative to position. For example, position 5 with offset -1 loads
				// image 4. Results below 0 or at or above the count are skipped.
				int i1 = loader.position + k;
				if (i1 < 0 || i1 >= i
						|| !loader.callback.canLoad(loader.position, k)) {
					continue;
				}
				ImageEntry d1 = loader.source.getImageAt(i1);
				if (d1 == null) {
					continue;
				}
				if (loader.stopped) {
					aborted = true;
					break;
				}
				Bitmap bitmap = d1.getThumbnail();
				if (bitmap == null) {
					continue;
				}
				// A bitmap decoded after a stop has no receiver, so it is recycled here.
				if (loader.stopped) {
					bitmap.recycle();
					aborted = true;
					break;
				}
				ImageItem item = new ImageItem(bitmap, d1.getRotation());
				Runnable runnable = makeTask(loader.position, k, true,
						item, loader.requestId);
				loader.executor.post(runnable);
			}
			// second pass: full size bitmaps
			if (!aborted) {
				int j1;
				for (j1 = 0; j1 < ai.length; j1++) {
					if (loader.stopped)
						break;
					int k = ai[j1];
					int l = loader.position + k;
					if (l >= 0 && l < i
							&& loader.callback.isLoaded(k)) {
						ImageEntry d2 = loader.source.getImageAt(l);
						// ThumbnailOnlyImage entries get no full-size pass.
						if (d2 != null && !(d2 instanceof ThumbnailOnlyImage)) {
							if (loader.stopped) {
								break;
							}
							Bitmap bitmap1 = d2.getFullSizeBitmap(2048, 0x300000, false, true);
							if (bitmap1 != null) {
								if (loader.stopped) {
									bitmap1.recycle();
									break;
								}
								ImageItem item1 = new ImageItem(bitmap1, d2.getRotation());
								Runnable runnable1 = makeTask(loader.position, k, false, item1, loader.requestId);
								loader.executor.post(runnable1);
							}
						}
					}
				}
				// A skip task is posted only when the full-size pass went through every offset.
				if (j1 >= ai.length) {
					loader.executor.post(new ImageSkipTask(this, loader.requestId));
				}
			}
			synchronized (loader) {
				// position -1 sends the worker back to waiting until the next load.
				loader.position = -1;
			}
		}
	}

	final ImageLoader loader;
}

/*
 * Hands image-load requests to one background worker thread that shares this object's fields and
 * monitor. load first stops any pass and waits until the worker reports idle through waiting. It
 * then installs the new request and bumps requestId, so results already posted for older requests
 * are dropped, and wakes the worker.
 */
package app.FenvaVel;

import android.content.ContentResolver;

import app.libs.Images.BitmapManager;
import app.libs.Images.ImageList;

final class ImageLoader {
	ImageList source;
    ImageLoadCallback callback;
    TaskPoster executor;
	int position;
	private final ContentResolver resolver;
	volatile boolean stopped;
	boolean cancelled;
	private Thread getter;
	boolean waiting;
	int requestId;
	
	public ImageLoader(ContentResolver resolver) {
		position = -1;
		stopped = true;
		waiting = false;
		cancelled = false;
		this.resolver = resolver;
		// Started at once; since stopped begins true, the worker parks until the first load.
		getter = new Thread(new ImageLoaderWorker(this, (byte) 0));
		getter.setName("ImageGettter");
		getter.start();
	}

	private synchronized void cancelLoading() {
		boolean flag;
		if(getter == null)
			flag = false;
		else
			flag = true;
		if(!flag)
			throw new AssertionError();
		stopped = true;
		BitmapManager.instance().cancelThreadDecoding(getter, resolver);
	}

	private synchronized void waitUntilIdle() {
		cancelLoading();
		while (!waiting) {
			try {
				this.wait();
			} catch (InterruptedException e) {
			}
		}
	}

	public final synchronized void load(int position, ImageLoadCallback imageLoadCallback,
			ImageList imageList, TaskPoster poster) {
		waitUntilIdle();
		this.position = position;
		callback = imageLoadCallback;
		source = imageList;
		executor = poster;
		requestId++;
		stopped = false;
		BitmapManager.instance().allowThreadDecoding(getter);
		this.notify();
	}
}

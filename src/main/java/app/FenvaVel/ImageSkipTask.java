/*
 * Posted after a complete worker pass; run checks its stored requestId against the loader's
 * current one and reads the callback only on a match.
 */
package app.FenvaVel;

final class ImageSkipTask
implements Runnable {
	
	ImageSkipTask(ImageLoaderWorker worker, int requestId) {
		this.worker = worker;
		this.requestId = requestId;
	}

	public final void run() {
		if (requestId == worker.loader.requestId) {
    		ImageLoadCallback callback = worker.loader.callback;
    		return;
		}
		else
		{
    		return;
		}
	}
	
	final ImageLoaderWorker worker;	 
	private final int requestId;
}

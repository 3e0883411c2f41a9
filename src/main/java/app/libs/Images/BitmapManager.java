/*
 * Process-wide singleton that records, per thread, whether decoding is allowed. ImageEntry decodes
 * through decodeStream, which returns null instead of decoding once the calling thread is
 * cancelled.
 */
package app.libs.Images;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.WeakHashMap;

/**
 * 按线程允许或取消图片解码：被取消的线程不再解码，直到重新允许
 */
public final class BitmapManager {

	private static BitmapManager manager = null;

	// 线程 -> 是否已取消解码
	private final WeakHashMap<Thread, Boolean> cancelled = new WeakHashMap<Thread, Boolean>();

	private BitmapManager() {
	}

	public static synchronized BitmapManager instance() {
		if (manager == null) {
			manager = new BitmapManager();
		}
		return manager;
	}

	/**
	 * 取消该线程的解码。只解码本地文件，不涉及媒体库缩略图请求，resolver 未使用
	 */
	public synchronized void cancelThreadDecoding(Thread thread, ContentResolver resolver) {
		cancelled.put(thread, Boolean.TRUE);
	}

	public synchronized void allowThreadDecoding(Thread thread) {
		cancelled.put(thread, Boolean.FALSE);
	}

	synchronized boolean canThreadDecode(Thread thread) {
		// A thread with no entry counts as allowed. Weak keys drop a thread's entry once that
		// thread is collected.
		Boolean c = cancelled.get(thread);
		return c == null || !c.booleanValue();
	}

	/**
	 * 当前线程被取消时返回 null
	 */
	Bitmap decodeStream(InputStream in, BitmapFactory.Options options) {
		// The check and the decode are separate steps, so a cancel only affects decodes that start
		// after it.
		if (!canThreadDecode(Thread.currentThread())) {
			return null;
		}
		return BitmapFactory.decodeStream(in, null, options);
	}
}

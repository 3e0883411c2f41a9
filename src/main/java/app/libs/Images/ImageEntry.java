/*
 * Reads one image from a Uri through a ContentResolver in two passes, bounds first and then
 * pixels, each on a fresh stream. getThumbnail is getFullSizeBitmap with the 320 and 512*384
 * limits. Every decode goes through BitmapManager, so a cancelled thread gets null.
 */
package app.libs.Images;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * 由 Uri（file:// 或 content://）读取的一张图片
 */
public class ImageEntry {

	// 缩略图：短边约 320，最多 512*384 像素
	private static final int THUMBNAIL_SIZE = 320;
	private static final int THUMBNAIL_MAX_PIXELS = 512 * 384;

	private final ContentResolver resolver;
	private final Uri uri;

	public ImageEntry(ContentResolver resolver, Uri uri) {
		this.resolver = resolver;
		this.uri = uri;
	}

	public Bitmap getThumbnail() {
		return getFullSizeBitmap(THUMBNAIL_SIZE, THUMBNAIL_MAX_PIXELS, true, false);
	}

	/**
	 * 本地图片不带旋转信息，按原方向显示
	 */
	public int getRotation() {
		return 0;
	}

	/**
	 * 按 2 的幂缩小采样，使像素数不超过 maxPixels，且短边不小于 minSideLength 的一半。
	 * 图片不旋转，rotateAsNeeded 与 useNative 不影响结果
	 */
	public Bitmap getFullSizeBitmap(int minSideLength, int maxPixels, boolean rotateAsNeeded, boolean useNative) {
		// 先只读尺寸
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decode(options);
		int w = options.outWidth;
		int h = options.outHeight;
		// A failed open or a cancelled thread leaves no positive size, so the method returns null.
		if (w <= 0 || h <= 0) {
			return null;
		}
		int sample = 1;
		// With the thumbnail limits, a 2048x1536 image tries 2, then 4. At 4, 512x384 fits the
		// pixel cap and 1536/8 is below 320, so sample stays 4. The long cast keeps the product
		// from overflowing int.
		while ((long) (w / sample) * (h / sample) > maxPixels
				|| Math.min(w, h) / (sample * 2) >= minSideLength) {
			sample *= 2;
		}
		// Fresh options, so the second pass decodes pixels rather than bounds.
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return decode(options);
	}

	private Bitmap decode(BitmapFactory.Options options) {
		InputStream in = null;
		try {
			in = resolver.openInputStream(uri);
			return BitmapManager.instance().decodeStream(in, options);
		} catch (IOException e) {
			Log.i("ImageEntry", "cannot open " + uri);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}

/*
 * Static bitmap helpers: a two-pass file decode with a power-of-two sample size, a scale that can
 * derive height from width, and a full-size JPEG re-encode at quality 100.
 */
package app.libs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片的缩小解码与缩放
 */
public final class BitmapScaler {

	/**
	 * 按2的幂缩小解码，使宽和高都不小于size（图片本身更小时不缩小）
	 * @return 无法解码时返回null
	 */
	public static Bitmap decodeSampledBitmap(String path, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// For a 1000x800 image and size 200, sample goes 1, 2, 4 and stops before 8, since 125
		// falls below 200, giving about 250x200.
		while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * @param height 为0时按宽度等比例缩放
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap == null) {
			return null;
		}
		if (height == 0) {
			// For 600x400 scaled to width 300 the height is 200. Math.max keeps a very wide image
			// at least 1 pixel high.
			height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/** 读入图片并压缩成JPEG字节 */
	public static byte[] toJpegBytes(String path) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}
}

/*
 * Overrides nothing, so it decodes exactly as ImageEntry does with the same resolver and Uri.
 */
package app.libs.Images;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * 只有缩略图的图片：加载时不做全尺寸解码
 */
public class ThumbnailOnlyImage extends ImageEntry {

	public ThumbnailOnlyImage(ContentResolver resolver, Uri uri) {
		super(resolver, uri);
	}
}

/*
 * Copies the given entries into an ArrayList in order. getImageAt throws for an index outside 0 to
 * getCount minus 1.
 */
package app.libs.Images;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看器浏览的图片列表
 */
public final class ImageList {

	private final List<ImageEntry> entries = new ArrayList<ImageEntry>();

	public ImageList(ImageEntry... images) {
		for (ImageEntry image : images) {
			entries.add(image);
		}
	}

	public final int getCount() {
		return entries.size();
	}

	public final ImageEntry getImageAt(int i) {
		return entries.get(i);
	}
}

package app.FenvaVel;

import app.libs.Images.ImageItem;

/**
 * Offsets come from getIndices and are relative to the loader position. canLoadThumbnail gates
 * thumbnails and canLoadFullSize gates full-size loads.
 */
interface ImageLoadCallback
{		
	boolean canLoadThumbnail(int position, int offset);	
	int[] getIndices();	
	boolean canLoadFullSize(int offset);	
	void onImageReady(int position, int offset, ImageItem image, boolean isThumbnail);
}

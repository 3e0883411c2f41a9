package app.FenvaVel;

import app.libs.Images.ImageItem;

/**
 * Offsets come from getIndices and are relative to the loader position. canLoad gates thumbnails
 * and isLoaded gates full-size loads.
 */
interface ImageLoadCallback
{		
	boolean canLoad(int i, int j);	
	int[] getIndices();	
	boolean isLoaded(int i);	
	void onImageReady(int i, int j, ImageItem imageitem, boolean t);
}

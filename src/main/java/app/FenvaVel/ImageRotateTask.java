/*
 * Runnable that hands an ImageItem to an ImageViewTouchBase through setImageRotateBitmapResetBase,
 * passing resetBase through unchanged.
 */
package app.FenvaVel;

import app.libs.Images.ImageItem;

final class ImageRotateTask implements Runnable
{
	private final ImageItem image;
	private final boolean resetBase;
	final ImageViewTouchBase view;

	ImageRotateTask(ImageViewTouchBase view, ImageItem image, boolean resetBase)
	{
		this.view = view;
		this.image = image;
		this.resetBase = resetBase;
		return;
	}

	public final void run()
	{
		view.setImageRotateBitmapResetBase(image, resetBase);
	}
}

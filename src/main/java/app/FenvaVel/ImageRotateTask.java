package app.FenvaVel;

import app.libs.Images.ImageItem;

/**
 * Runnable that sets an image on the view, with or without resetting the base matrix.
 */
final class ImageRotateTask implements Runnable
{
	private final ImageItem image;
	private final boolean resetBase;
	final ImageViewTouchBase view;

	ImageRotateTask(ImageViewTouchBase imageviewtouchbase, ImageItem imageitem, boolean flag)
	{
		this.view = imageviewtouchbase;
		this.image = imageitem;
		this.resetBase = flag;
		return;
	}

	public final void run()
	{
		view.setImageRotateBitmapResetBase(image, resetBase);
	}
}

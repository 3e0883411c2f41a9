/*
 * Zoomable image view that requires its context to be a ViewImage. Both constructors cast the
 * context, so creating it in any other context throws ClassCastException. panBy moves the image
 * through the base class's translateBy and then recenters it. Both trackball setters write the
 * same flag.
 */
package app.FenvaVel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

class ImageViewTouch extends ImageViewTouchBase {

	private ViewImage viewImage = null;
	private boolean trackballScroll = false;

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setmViewImage((ViewImage) context);
	}

	public ImageViewTouch(Context context) {
		super(context);
		this.setmViewImage((ViewImage) context);
	}

	protected final void panBy(final float dx, final float dy) {
		super.translateBy(dx, dy);
		// Recentering right after the move keeps the image within the base class's centering
		// rules.
		this.centerImage();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Delegates to setmEnableTrackballScroll, so both setters change the same field.
	 */
	public void setEnableTrackballScroll(boolean enableTrackballScroll) {
		this.setmEnableTrackballScroll(enableTrackballScroll);
	}

	public void setmEnableTrackballScroll(boolean trackballScroll) {
		this.trackballScroll = trackballScroll;
	}

	public void setmViewImage(ViewImage viewImage) {
		this.viewImage = viewImage;
	}
}

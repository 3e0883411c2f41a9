/*
 * Maps ViewImage gestures onto zoom, pan and bar toggling.
 */
package app.FenvaVel;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ViewImageGestureListener extends GestureDetector.SimpleOnGestureListener {

	final ViewImage viewer;

	private ViewImageGestureListener(ViewImage viewer) {
		this.viewer = viewer;
	}

	ViewImageGestureListener(ViewImage viewer, byte byte0) {
		this(viewer);
	}

	public final boolean onDoubleTap(MotionEvent motionevent) {
		// A double tap past 2x scale resets the zoom; any other double tap zooms toward the tap
		// point.
		if (viewer.imageView.getScale() > 2F) {
			viewer.imageView.resetZoom();
		} else {
			viewer.imageView.zoomTo(motionevent.getX(), motionevent.getY());
		}
		return true;
	}

	public final boolean onScroll(MotionEvent motionevent,
			MotionEvent motionevent1, float distanceX, float distanceY) {
		ImageViewTouch imageviewtouch = viewer.imageView;
		// Panning is allowed only when zoomed in. The distances are negated because the detector
		// reports the previous position minus the current one.
		if (imageviewtouch.getScale() > 1.0F) {
			imageviewtouch.panBy(-distanceX, -distanceY);
		}
		return true;
	}

	public final boolean onSingleTapConfirmed(MotionEvent motionevent) {
		// Showing or hiding the bars also restarts the auto-hide timer.
		viewer.toggleBars();
		viewer.resetHideTimer();
		return true;
	}

	public final boolean onSingleTapUp(MotionEvent motionevent) {
		return true;
	}
}

/*
 * Restarts ViewImage's auto-hide timer on every touch. It returns false, so the event still
 * reaches the view's other handling.
 */
package app.FenvaVel;

import android.view.MotionEvent;
import android.view.View;

final class ViewImageTouchListener implements View.OnTouchListener {

	final ViewImage viewer;

	ViewImageTouchListener(ViewImage viewer) {
		this.viewer = viewer;
	}

	public final boolean onTouch(View view, MotionEvent motionevent) {
		viewer.resetHideTimer();
		return false;
	}
}

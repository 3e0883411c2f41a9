/*
 * Wraps another touch listener so that ViewImage's gesture detector also sees every event.
 */
package app.FenvaVel;

import android.view.MotionEvent;
import android.view.View;

final class TouchForwardingListener implements View.OnTouchListener {

	final ViewImage viewer;
	private final View.OnTouchListener listener;

	TouchForwardingListener(ViewImage viewer, View.OnTouchListener ontouchlistener) {
		this.viewer = viewer;
		listener = ontouchlistener;
	}

	public final boolean onTouch(View view, MotionEvent motionevent) {
		// The wrapped listener runs first and its return value is ignored. The event is always
		// consumed, so the view's own touch handling never runs.
		listener.onTouch(view, motionevent);
		viewer.gestureDetector.onTouchEvent(motionevent);
		return true;
	}
}

/*
 * Connects ViewImage's zoom buttons to its image view.
 */
package app.FenvaVel;

import android.widget.ZoomButtonsController;

final class ZoomListener implements ZoomButtonsController.OnZoomListener {

	final ViewImage viewer;

	ZoomListener(ViewImage viewer) {
		this.viewer = viewer;
	}

	public final void onVisibilityChanged(boolean flag) {
		if (flag) {
			// The controls' enabled state is refreshed only when they appear, not when they hide.
			viewer.refreshZoomControls();
		}
	}

	public final void onZoom(boolean flag) {
		if (flag) {
			viewer.imageView.zoomIn();
		} else {
			viewer.imageView.zoomOut();
		}
		// The buttons are kept visible after each zoom step, and refreshing lets the controls
		// reflect the new scale.
		viewer.zoomButtons.setVisible(true);
		viewer.refreshZoomControls();
	}
}

/*
 * Runnable that calls ViewImage.loadImage when run.
 */
package app.FenvaVel;

final class ViewImageRunnable implements Runnable {

	final ViewImage viewer;

	ViewImageRunnable(ViewImage viewer) {
		this.viewer = viewer;
	}

	public final void run() {
		viewer.loadImage();
	}
}

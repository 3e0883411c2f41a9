package app.FenvaVel;

final class ViewImageRunnable implements Runnable {

	final ViewImage viewer;

	ViewImageRunnable(ViewImage viewimage) {
		viewer = viewimage;
	}

	public final void run() {
		viewer.loadImage();
	}
}

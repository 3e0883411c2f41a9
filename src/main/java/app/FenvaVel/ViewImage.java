/*
 * Single-image viewer. onCreate puts an ImageViewTouch on a black FrameLayout, wraps the Intent's
 * Uri in a one-entry ImageList and wires the zoom buttons, gestures and touch handling. It then
 * posts a ViewImageRunnable on poster to start loading. loadImage passes position, an
 * ImageLoadListener, the list and poster to imageLoader. onDestroy stops the loader, drops pending
 * posts and clears bitmapCache, in that order.
 */
package app.FenvaVel;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ZoomButtonsController;

import app.libs.Images.ImageEntry;
import app.libs.Images.ImageList;

/**
 * 图片查看：以 Intent 的 Uri（file://）打开一张图片，可双击、缩放按钮缩放，放大后拖动平移。
 * 单击显示或隐藏缩放按钮，按钮无操作时自动隐藏
 */
public class ViewImage extends Activity {

	// 相对当前位置的加载顺序：当前、下一张、上一张
	static int[] indices = { 0, 1, -1 };

	ImageViewTouch imageView;
	BitmapCache bitmapCache = new BitmapCache();
	GestureDetector gestureDetector;
	ZoomButtonsController zoomButtons;

	private ImageList imageList;
	private ImageLoader imageLoader;
	/**
	 * A Handler made with no Looper argument binds to the thread that builds the activity, the
	 * main thread, so everything posted to it runs there.
	 */
	private final TaskPoster poster = new TaskPoster();
	/**
	 * position is private and never changed, so it stays 0, the only index in the one-entry list.
	 */
	private int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		imageView = new ImageViewTouch(this);
		root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(root);

		Uri uri = getIntent().getData();
		imageList = new ImageList(new ImageEntry(getContentResolver(), uri));

		zoomButtons = new ZoomButtonsController(imageView);
		// 无操作时自动隐藏
		zoomButtons.setAutoDismissed(true);
		zoomButtons.setOnZoomListener(new ZoomListener(this));

		gestureDetector = new GestureDetector(this, new ViewImageGestureListener(this, (byte) 0));
		root.setOnTouchListener(new TouchForwardingListener(this, new ViewImageTouchListener(this)));

		imageLoader = new ImageLoader(getContentResolver());
		// 界面显示后开始加载
		poster.post(new ViewImageRunnable(this));
	}

	@Override
	protected void onStop() {
		super.onStop();
		zoomButtons.setVisible(false);
	}

	@Override
	protected void onDestroy() {
		// 结束加载线程
		synchronized (imageLoader) {
			// Both flags are set while holding imageLoader's monitor, and notify then wakes one
			// thread waiting on that monitor, which sees them set.
			imageLoader.stopped = true;
			imageLoader.cancelled = true;
			imageLoader.notify();
		}
		// A null token removes every pending callback and message, so nothing queued before
		// destruction runs afterwards.
		poster.removeCallbacksAndMessages(null);
		bitmapCache.clear();
		super.onDestroy();
	}

	/**
	 * 先加载缩略图，再加载当前图片的全尺寸图
	 */
	void loadImage() {
		imageLoader.load(position, new ImageLoadListener(this), imageList, poster);
	}

	/**
	 * 显示或隐藏缩放按钮（显示后 ZoomListener 更新按钮状态）
	 */
	void toggleBars() {
		zoomButtons.setVisible(!zoomButtons.isVisible());
	}

	/**
	 * 按钮显示时重新开始自动隐藏计时
	 */
	void resetHideTimer() {
		if (zoomButtons.isVisible()) {
			zoomButtons.setVisible(true);
		}
	}

	/**
	 * 放大到上限或缩回原始大小时禁用对应按钮。按钮隐藏时不更新，显示时会再调用
	 */
	void refreshZoomControls() {
		if (!zoomButtons.isVisible()) {
			return;
		}
		float scale = imageView.getScale();
		// With a max zoom of 3, scale 1 enables zoom in and disables zoom out, and scale 3 does
		// the reverse.
		zoomButtons.setZoomInEnabled(scale < imageView.getMaxZoom());
		zoomButtons.setZoomOutEnabled(scale > 1F);
	}
}

/*
 * Keeps three matrices: baseMatrix rotates the bitmap and fits it to the view, suppMatrix holds
 * the user's zoom and pan, and displayMatrix is their product, which is applied to the ImageView.
 * Setting an image before layout stores the call in onLayoutTask, which onLayout runs once. Every
 * layout also recomputes baseMatrix, so a size change refits the image while the user's zoom is
 * kept. Zoom calls change suppMatrix, then push the product and usually recentre. getScale reads
 * the X scale of suppMatrix alone, so 1 means the fitted size.
 */
package app.FenvaVel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.libs.Images.ImageItem;

/**
 * 可缩放、平移的图片视图。图片先按视图大小居中适配（基础矩阵），用户的缩放和平移记在附加矩阵中
 */
class ImageViewTouchBase extends ImageView {

	// 每次放大或缩小的倍率
	static final float SCALE_RATE = 1.25F;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	/**
	 * Scratch buffer for Matrix.getValues, reused by every getScale call instead of allocating a
	 * new array each time.
	 */
	private final float[] matrixValues = new float[9];

	// 当前显示的图片
	private ImageItem displayed = null;
	/**
	 * Upper bound used by zoomTo and zoomIn; it stays 1 until an image is set after layout.
	 */
	private float maxZoom = 1F;
	// 视图尚未布局时，布局后再设置图片
	private Runnable onLayoutTask = null;

	public ImageViewTouchBase(Context context) {
		super(context);
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The pending task is taken and cleared before it runs, so it runs at most once.
		Runnable task = onLayoutTask;
		if (task != null) {
			onLayoutTask = null;
			task.run();
		}
		// Refits on every layout pass, so a change in the view size keeps the image fitted;
		// suppMatrix, and with it the user's zoom and pan, is left as it is.
		if (displayed != null && displayed.getBitmap() != null) {
			computeBaseMatrix(displayed, baseMatrix);
			setImageMatrix(getImageViewMatrix());
		}
	}

	/**
	 * 显示图片；resetSupp 为 true 时同时清除用户的缩放和平移
	 */
	public void setImageRotateBitmapResetBase(ImageItem item, boolean resetSupp) {
		// Width 0 means the view is not laid out yet, so no fit can be computed; the call is
		// stored and repeated from onLayout, and a second call before layout replaces the first.
		if (getWidth() <= 0) {
			onLayoutTask = new ImageRotateTask(this, item, resetSupp);
			return;
		}
		Bitmap bitmap = item.getBitmap();
		if (bitmap != null) {
			computeBaseMatrix(item, baseMatrix);
		} else {
			// With no bitmap the base becomes identity, and computeMaxZoom below returns 1.
			baseMatrix.reset();
		}
		setImageBitmap(bitmap);
		displayed = item;
		if (resetSupp) {
			suppMatrix.reset();
		}
		setImageMatrix(getImageViewMatrix());
		// maxZoom is recomputed only here, after displayed has been updated.
		maxZoom = computeMaxZoom();
	}

	// 旋转后按视图大小等比缩放（最多放大3倍）并居中
	private void computeBaseMatrix(ImageItem item, Matrix matrix) {
		Bitmap bitmap = item.getBitmap();
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		int rotation = item.getRotation();
		// An odd multiple of 90 swaps width and height: 90 or 270 gives 1 or 3 and is sideways,
		// 180 gives 2 and is not.
		boolean sideways = (rotation / 90) % 2 != 0;
		float w = sideways ? bitmap.getHeight() : bitmap.getWidth();
		float h = sideways ? bitmap.getWidth() : bitmap.getHeight();
		matrix.reset();
		if (rotation != 0) {
			// Rotates about the bitmap centre, then shifts so the rotated box starts at 0,0.
			// Example: a 200x100 bitmap at 90 degrees is moved by (-100,-50), rotated, then moved
			// by (50,100), filling 0..100 by 0..200.
			matrix.postTranslate(-bitmap.getWidth() / 2F, -bitmap.getHeight() / 2F);
			matrix.postRotate(rotation);
			matrix.postTranslate(w / 2F, h / 2F);
		}
		// Fit scale capped at 3 on each axis. Example: in a 480x800 view a 1000x500 image gives
		// min(0.48, 1.6) = 0.48, while a 100x50 image gives min(4.8, 16) capped to 3.
		float scale = Math.min(Math.min(viewWidth / w, 3F), Math.min(viewHeight / h, 3F));
		matrix.postScale(scale, scale);
		// Centres the scaled image: at 0.48 the 1000x500 image is 480x240, so the offset is (0,
		// 280) in a 480x800 view.
		matrix.postTranslate((viewWidth - w * scale) / 2F, (viewHeight - h * scale) / 2F);
	}

	// 最大缩放：图片与视图尺寸之比的4倍
	private float computeMaxZoom() {
		if (displayed == null || displayed.getBitmap() == null) {
			return 1F;
		}
		// Uses the unrotated bitmap size. Example: a 2000x1000 bitmap in a 480x800 view gives fw
		// about 4.17 and fh 1.25, so maxZoom is about 16.7.
		float fw = (float) displayed.getBitmap().getWidth() / (float) getWidth();
		float fh = (float) displayed.getBitmap().getHeight() / (float) getHeight();
		return Math.max(fw, fh) * 4;
	}

	private Matrix getImageViewMatrix() {
		// Base is applied first and supp after it, so the user's zoom and pan act in view
		// coordinates on top of the fitted image.
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	float getMaxZoom() {
		return maxZoom;
	}

	/**
	 * 用户缩放倍数，1 为适配视图
	 */
	float getScale() {
		// Reading MSCALE_X as the scale holds only while suppMatrix carries scales and
		// translations alone, which is all this class puts into it.
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	private void zoomTo(float scale, float centerX, float centerY) {
		// Only the upper bound is clamped. deltaScale turns the target into a relative step: a
		// current scale of 2 with a target of 3 posts 1.5 about the given centre.
		if (scale > maxZoom) {
			scale = maxZoom;
		}
		float deltaScale = scale / getScale();
		suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
		centerImage();
	}

	/**
	 * 双击：把点击处移到中央并放大到3倍
	 */
	void zoomTo(float x, float y) {
		float cx = getWidth() / 2F;
		float cy = getHeight() / 2F;
		// Pans first so the tapped point sits at the view centre, then zooms about that centre so
		// the point stays put. Example: a tap at (100,200) in a 480x800 view shifts by (140,200).
		translateBy(cx - x, cy - y);
		zoomTo(3F, cx, cy);
	}

	/**
	 * 恢复原始大小
	 */
	void resetZoom() {
		zoomTo(1F, getWidth() / 2F, getHeight() / 2F);
	}

	void zoomIn() {
		// The limit is checked before the step, so the result can pass maxZoom by less than one
		// SCALE_RATE factor; unlike zoomOut, no recentring follows.
		if (getScale() >= maxZoom || displayed == null || displayed.getBitmap() == null) {
			return;
		}
		float cx = getWidth() / 2F;
		float cy = getHeight() / 2F;
		suppMatrix.postScale(SCALE_RATE, SCALE_RATE, cx, cy);
		setImageMatrix(getImageViewMatrix());
	}

	/**
	 * 缩小，最多缩回原始大小
	 */
	void zoomOut() {
		if (displayed == null || displayed.getBitmap() == null) {
			return;
		}
		float cx = getWidth() / 2F;
		float cy = getHeight() / 2F;
		// Example: at 1.2, 1.2/1.25 = 0.96 < 1, so supp is reset to a plain scale of 1, which also
		// drops any pan; at 2.5 the step gives 2.
		if (getScale() / SCALE_RATE < 1F) {
			suppMatrix.setScale(1F, 1F, cx, cy);
		} else {
			suppMatrix.postScale(1F / SCALE_RATE, 1F / SCALE_RATE, cx, cy);
		}
		setImageMatrix(getImageViewMatrix());
		centerImage();
	}

	protected void translateBy(float dx, float dy) {
		// Changes suppMatrix only and does not push it to the view; zoomTo(x, y) relies on the
		// zoom that follows to apply it.
		suppMatrix.postTranslate(dx, dy);
	}

	/**
	 * 图片小于视图的方向上居中，大于视图的方向上不留空边
	 */
	protected void centerImage() {
		if (displayed == null || displayed.getBitmap() == null) {
			return;
		}
		Bitmap bitmap = displayed.getBitmap();
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		getImageViewMatrix().mapRect(rect);
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		float dx = 0, dy = 0;
		// Example for the vertical axis with a view height of 800: an image 300 high at top 100
		// gets dy = 250 - 100 = 150, and an image 1000 high at top 50 gets dy = -50 to close the
		// top gap.
		if (rect.height() < viewHeight) {
			dy = (viewHeight - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < viewHeight) {
			dy = viewHeight - rect.bottom;
		}
		if (rect.width() < viewWidth) {
			dx = (viewWidth - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < viewWidth) {
			dx = viewWidth - rect.right;
		}
		suppMatrix.postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}
}

/*
 * Supplies the gallery thumbnails on the ViewFax screen. The item count is the size of
 * fax.downloadedFiles, and each view decodes the file of that name under /sdcard/dszyFaxRoot/fax/
 * into a new ImageView. LoadFaxTask calls notifyDataSetChanged after a multi-page download so that
 * the gallery reads the list again.
 */
package app.FenvaVel;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.libs.BitmapScaler;

public final class FaxThumbnailAdapter extends BaseAdapter {

	final ViewFax fax;

	private Context context;

	public FaxThumbnailAdapter(ViewFax fax, Context context1) {
		this.fax = fax;
		context = context1;
	}

	public final int getCount() {
		return fax.downloadedFiles.size();
	}

	/**
	 * getItem returns the position itself, boxed, rather than the file name; callers that need the
	 * file must index downloadedFiles.
	 */
	public final Object getItem(int i) {
		return i;
	}

	public final long getItemId(int i) {
		return (long) i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		// A fresh ImageView is built on every call; the recycled view argument is never reused.
		ImageView imageview = new ImageView(context);
		imageview.setLayoutParams(new android.widget.Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		if (fax.downloadedFiles.size() > 0) {
			Object aobj[] = new Object[1];
			aobj[0] = "/sdcard/dszyFaxRoot/fax/"
					+ ((String) fax.downloadedFiles.get(i));
			Log.i("ViewFax", String.format(">>>>>%s",aobj));
			// The decoded path is the same one logged just above, and 50 is passed to BitmapScaler
			// as its second argument. If decoding returns null, the view is still returned, sized
			// to wrap content, with no image.
			Bitmap bitmap = BitmapScaler.decodeSampledBitmap((new StringBuilder(
					"/sdcard/")).append(
					"dszyFaxRoot" +
					"/fax/").append(
					(String) fax.downloadedFiles.get(i)).toString(), 50);
			if (bitmap != null) {
				Log.i("ViewFax", "bitmap is not null");
			} else {
				Log.i("ViewFax", "bitmap is null");
			}
			imageview.setImageBitmap(bitmap);
		}
		imageview.setAdjustViewBounds(true);
		return imageview;
	}
}

/*
 * Downloads the pages named in fax.jpgPaths in the background and then shows them.
 */
package app.FenvaVel;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import app.libs.BitmapScaler;

final class LoadFaxTask extends AsyncTask {

	final ViewFax fax;

	LoadFaxTask(ViewFax fax) {
		this.fax = fax;
	}

	LoadFaxTask(ViewFax fax, byte byte0) {
		this(fax);
	}

	protected final Object doInBackground(Object aobj[]) {
		Boolean boolean1;
		// With no paths, nothing is downloaded and onPostExecute goes to the failure branch.
		if (fax.jpgPaths == null) {
			boolean1 = false;
		} else {
			boolean1 = fax.downloadFax(fax.jpgPaths);
		}
		return boolean1;
	}

	protected final void onPostExecute(Object obj) {
		Boolean boolean1 = (Boolean) obj;

		// The progress dialog is dismissed before the result is checked, so it closes on failure
		// too.
		fax.progressDialog.dismiss();
		if (boolean1.booleanValue()) {
			// A single page is shown directly in the image switcher, decoded with 320 passed to
			// BitmapScaler, and the thumbnail strip is hidden. Any other count refreshes
			// FaxThumbnailAdapter instead.
			if (fax.downloadedFiles.size() == 1) {
				fax.showGalleryAuto();
				fax.thumbnailGallery.setVisibility(View.GONE);
				String s = (new StringBuilder("/sdcard/")).append(
						"dszyFaxRoot" +
						"/fax/").append(fax.jpgPaths[0]).toString();
				Bitmap bitmap = BitmapScaler.decodeSampledBitmap(s, 320);
				android.graphics.drawable.BitmapDrawable bitmapdrawable = new BitmapDrawable(
						bitmap);
				Log.i("ViewFax", "show image");
				fax.imageSwitcher.setImageDrawable(bitmapdrawable);
			} else {
				fax.galleryAdapter.notifyDataSetChanged();
			}
		} else {
			Log.i("ViewFax", "fail in loading");
		}
	}

	protected final void onPreExecute() {
		fax.loadingImageHint();
	}

}

/*
 * Opens the current fax page in ViewImage, or explains why that cannot be done.
 */
package app.FenvaVel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.libs.DowloadResultFlag;

import java.io.File;

final class ViewFaxImageClickListener implements View.OnClickListener {
	
	final ViewFax fax;

	ViewFaxImageClickListener(ViewFax fax) {
		this.fax = fax;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(fax, ViewImage.class);
		// An out-of-range currentPosition leads to an alert whose text depends on downloadResult.
		// Other results give an empty message, and confirming the alert finishes ViewFax.
		if (fax.currentPosition < 0
				|| fax.jpgPaths.length <= fax.currentPosition) {
			String s = "";
			if (fax.downloadResult == DowloadResultFlag.FILE_NOT_FOUND) {
				s = "待下载的文件不存在！";
			} else if (fax.downloadResult == DowloadResultFlag.FILE_CREATE_FAIL)
				s = "下载文件失败!";
			(new android.app.AlertDialog.Builder(fax)).setTitle("提示")
					.setMessage(s).setPositiveButton("确定",
							new FinishDialogListener(this)).show();
		} else {
			intent.setData(Uri
					.fromFile(new File(
							(new StringBuilder(
									"/sdcard/")).append(
									"dszyFaxRoot" +
									"/fax/").append(
									fax.jpgPaths[fax.currentPosition])
									.toString())));
			// A page that is not in downloadedFiles is silently ignored, so ViewImage never opens
			// on a missing file.
			if (fax.downloadedFiles.contains(fax.jpgPaths[fax.currentPosition])) {
				fax.startActivity(intent);
			}
		}
	}

}

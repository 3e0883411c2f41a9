/*
 * Downloads a URL into a file under external storage, unless a non-empty file with that name
 * already exists, and reports the outcome as a DowloadResultFlag. openStream uses one connection
 * to read the declared length and a second to read the body, which FileOperation.saveStream then
 * writes to disk.
 */
package app.libs;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**
 * 通过HTTP协议下载文件
 */
public final class HttpDownloader {
	/**
	 * 
	 * 下载远程文件
	 * @param downloadURL 远程文件URL地址
	 * @param subDir 保存到本地的文档子目录
	 * @param fileName 保存到本地的文件名
	 * @return 下载结果，参见DowloadResultFlag
	 */
	public static DowloadResultFlag download(String downloadURL,
			String subDir, String fileName) {
		Log.i("HttpDownloader", "before download file:" + fileName);

		try {
			FileOperation fileOperation = new FileOperation();
			if (fileOperation.fileExists(subDir, fileName)) {

				return DowloadResultFlag.FILE_EXIST;
			}
			Log.i("HttpDownloader", "downloadURL" + downloadURL);
			InputStream stream = openStream(downloadURL);
			if (stream == null)
				return DowloadResultFlag.FILE_NOT_FOUND;
			File file = fileOperation.saveStream(subDir, fileName, stream);

			if (file == null) {
				Log.i("HttpDownloader", "FILE_NOT_FOUND");
				return DowloadResultFlag.FILE_NOT_FOUND;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return DowloadResultFlag.FILE_CREATE_FAIL;
		}

		return DowloadResultFlag.FILE_CREATE_SUCCESSFUL;
	}

	private static InputStream openStream(String downloadURL) {
		InputStream is = null;
		try {
			URL url = new URL(downloadURL);
			int len = url.openConnection().getContentLength();

			// A declared length of at least 1024 is required. A length of 1023, or -1 when no
			// length is sent, yields null, which download reports as FILE_NOT_FOUND.
			if (1024 <= len) {
				// 小于1k的内容不下载
					Log.i("HttpD", len + "");
				is = new BufferedInputStream(url.openConnection()
						.getInputStream());
			}
		} catch (Exception e) {
			e.printStackTrace();
			is = null;
		}
		return is;
	}

}

/*
 * Stores and looks up files under the external storage root, each addressed by a subdirectory
 * string appended directly to that root plus a file name. saveStream copies a stream into such a
 * file. fileExists counts only non-empty files, and HttpDownloader relies on this to skip repeat
 * downloads.
 */
package app.libs;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作类
 */
public final class FileOperation {

	private final String rootDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath();

	/**
	 * 取文件
	 * @param subDir 子目录
	 * @param filename 文件名
	 * @return 文件指针
	 */
	public final File getFile(String subDir, String filename) {
		return new File(rootDir + subDir, filename);
	}

	/**
	 * 
	 * 保存图片
	 * @param subDir 子目录
	 * @param fileName 文件名
	 * @param stream 数据流
	 * @return 文件指针，如失败则返回null
	 */
	public final File saveStream(String subDir, String fileName,
			InputStream stream) {
		File file = null;
		OutputStream os = null;
		try {
			// subDir is concatenated without a separator: "/fax" gives <root>/fax, while "fax"
			// gives <root>fax.
			if (!new File(rootDir + subDir).exists()) {
				new File(rootDir + subDir).mkdirs();
			}
			file = new File(rootDir + subDir, fileName);
			file.createNewFile();
			os = new FileOutputStream(file);
			int count = -1;

			byte[] buffer = new byte[4096];

			while ((count = stream.read(buffer, 0, buffer.length)) != -1) {
				Log.i("FileOperation", "has readed :" + count);
				os.write(buffer, 0, count);
			}

			os.flush();
			// The input stream is closed only on success; if copying fails it is left open.
			stream.close();

		} catch (Exception e) {
			Log.d("qwe", e.toString());
			// A partly written file is deleted; otherwise fileExists would later report it as
			// present.
			if (file != null) {
				file.delete();
			}
			return null;
		} finally {
			try {
				os.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * 判断文件是否存在
	 * @param subDir 子目录
	 * @param fileName 图片文件名
	 * @return 如果本地存在非空文件，返回true，否则返回false
	 */
	public final Boolean fileExists(String subDir, final String fileName) {
		File file = new File(rootDir + subDir, fileName);
		if (file.exists() && file.length() > 0) {
			return true;
		} else
			return false;
	}
}

/*
 * Background thread that sends each image path listed on a NewSendFaxActivity to an upload server
 * over a plain TCP socket, opening one connection per image, and reports the outcome through the
 * activity's static messageHandler. For each image it writes a header of company id, file-name
 * length and file name, then a length-prefixed body holding the downscaled, re-encoded bitmap. It
 * then half-closes the socket and reads a short text reply. Each generated file name plus ";" is
 * appended to activity.fileNames as it goes, so that buffer keeps names even when a later image
 * fails.
 */
package app.FenvaVel;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import dszy.FenvaVel.util.PacketEncoder;
import dszy.FenvaVel.util.PasswordValidator;
import app.libs.BitmapScaler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.UUID;

/**
 * 上传线程
 */
final class FaxUploadThread extends Thread {
	/**
	 * Supplies imagePaths, companyId and the fileNames buffer; the buffer is appended to from this
	 * thread.
	 */
	final NewSendFaxActivity activity;

	FaxUploadThread(NewSendFaxActivity activity) {
		this.activity = activity;
	}

	/**
	 * Uploads each image in imagePaths over its own connection, then posts 501 if every reply
	 * held OK, otherwise 502; an empty list also posts 502.
	 */
	@Override
	public final void run() {
		try {
			boolean isOK = false;
			boolean refused = false;
			Socket socket = null;
			OutputStream ouStream = null;
			String IP = "";
			for (String path : activity.imagePaths) {
				InetAddress address = InetAddress
						.getByName("www.upload-server.example");
				IP = address.getHostAddress();
				socket = new Socket(IP, 6280);
				ouStream = socket.getOutputStream();
				// The substring keeps the leading "/"; a path with no "/" gives lastIndexOf -1,
				// substring(-1) throws, and the catch below posts 502.
				String ext = path.substring(path.lastIndexOf("/"));
				ext = PasswordValidator.getExtension(ext);
				// A random UUID gives each upload its own name regardless of the local file name.
				String fileName = UUID.randomUUID().toString();
				fileName = fileName + ext;

				activity.fileNames.append(fileName);
				activity.fileNames.append(";");

				// The receiver must read the fields in this order; the length counts chars, which
				// matches the byte count of getBytes only while the name is ASCII, as a UUID is.
				ouStream.write(PacketEncoder.intToBytes(activity.companyId));
				ouStream.write(PacketEncoder
						.intToBytes(fileName.length()));
				ouStream.write(fileName.getBytes());

				// 将图像对象转换成字节流；
				Bitmap bitmap = BitmapScaler
						.decodeSampledBitmap(path, 500);
				Bitmap smallBitmap = BitmapScaler
						.scaleBitmap(bitmap, 1728, 0);
				// Only smallBitmap is used from here on, so the full decoded bitmap is released
				// before compressing.
				bitmap.recycle();
				ByteArrayOutputStream temp = new ByteArrayOutputStream();

				// PNG is chosen only when ext equals "png" ignoring case; every other extension is
				// sent as JPEG, both at quality 100.
				if (ext.equalsIgnoreCase("png")) {
					smallBitmap.compress(Bitmap.CompressFormat.PNG, 100,
							temp);
				} else {
					smallBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
							temp);
				}

				Log.i("SendFax", temp.size() + "  temp.length");

				// The body length goes out before the bytes so the receiver knows where the image
				// ends.
				ouStream.write(PacketEncoder.longToBytes((long) temp.size()));
				temp.writeTo(ouStream);
				temp.flush();
				ouStream.flush();
				temp.close();
				// 当上传完成后，关闭输出
				socket.shutdownOutput();
				Log.i("SendFax", "test re");

				// After shutdownOutput the input side stays open, so the server's reply can still
				// be read on the same socket.
				InputStream inputStream = socket.getInputStream();
				InputStreamReader reader = new InputStreamReader(inputStream,
						"UTF-8");
				char result[] = new char[50];
				reader.read(result);

				String resultStr = String.valueOf(result);
				Log.i("SendFax", resultStr);
				if (resultStr != null && resultStr.contains("OK")) {
					isOK = true;
				} else {
					// A page the server did not accept fails the whole fax, whatever the later
					// replies say.
					isOK = false;
					refused = true;
				}

				smallBitmap.recycle();
				socket.close();
				System.gc();
			}

			// isOK reflects only the last reply, while refused sticks once set; replies OK,
			// failure, OK leave isOK true and refused true, so 502 is posted.
			if (isOK && !refused) {
				// 上传成功
				Message message = NewSendFaxActivity.messageHandler
						.obtainMessage();
				message.what = 501;
				NewSendFaxActivity.messageHandler.sendMessage(message);
			} else {
				// 上传失败
				Message message = NewSendFaxActivity.messageHandler
						.obtainMessage();
				message.what = 502;
				NewSendFaxActivity.messageHandler.sendMessage(message);
				Log.i("SendFax", "upload failed");
			}
		} catch (Exception exce) {
			// Any exception, such as a failed lookup or connect, skips the remaining images and
			// posts 502.
			Message message = NewSendFaxActivity.messageHandler.obtainMessage();
			message.what = 502;
			NewSendFaxActivity.messageHandler.sendMessage(message);
			Log.i("SendFax", "upload failed Exception");
		}
	}
}

package dszy.FenvaVel.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import dszy.FenvaVel.util.PacketEncoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

/**
 * fileName holds the name written into the header. FileUploadManager passes the relative
 * file path there, and filePath receives the full local path.
 */
final class ImageUploadThread extends Thread {
    private final Handler handler;
    private final String filePath;
    final FileUploadManager manager;
    private final String fileName;
    private final int userId;

    ImageUploadThread(FileUploadManager uploadManager, Handler h, String filePath,
                             int userId, String fileName) {
        this.manager = uploadManager;
        this.handler = h;
        this.filePath = filePath;
        this.userId = userId;
        this.fileName = fileName;
    }

    public final void run() {
        // 300 is sent before connecting, so the listener hears 0 even when the connection then
        // fails and 302 follows.
        Message msg = this.handler.obtainMessage(300, null);

        this.handler.sendMessage(msg);
        Socket socket;
        socket = null;
        try {
            String host = "upload-server.example";
            InetAddress address = InetAddress.getByName(host);
            String ip = address.getHostAddress();
            socket = new Socket(ip, 6280);
            OutputStream output = socket.getOutputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();

            // decodeFile gives null for a missing or unreadable file. The compress call then
            // throws, and 302 is reported.
            Bitmap bitmap = BitmapFactory.decodeFile(this.filePath);
            // header: user id, name length, name, then the JPEG length and data
            output.write(PacketEncoder.intToBytes(this.userId));
            // The length counts the bytes written, in the platform charset.
            output.write(PacketEncoder.intToBytes(this.fileName.getBytes().length));
            output.write(this.fileName.getBytes());
            // The image is compressed into memory at JPEG quality 50 because its byte length must
            // be sent before the data.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
            output.write(PacketEncoder.longToBytes((long) bytes.size()));
            bytes.writeTo(output);
            bytes.flush();
            bytes.close();
            output.flush();
            // Half-closing the output marks the end of the upload while keeping the socket open
            // for the server's reply.
            socket.shutdownOutput();
            InputStream input = socket.getInputStream();
            byte[] reply = new byte[16];
            // The bytes of the reply are not inspected, but end of stream without any reports 302.
            msg = this.handler.obtainMessage(input.read(reply) > 0 ? 301 : 302, null);
            this.handler.sendMessage(msg);
        } catch (Exception e) {
            msg = this.handler.obtainMessage(302, null);
            this.handler.sendMessage(msg);
            e.printStackTrace();
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // busy is cleared by ImageUploadHandler once 301 or 302 has been handled, so a list
            // redrawn before then does not start the same upload again.
        }
    }
}

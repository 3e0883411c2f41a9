package dszy.FenvaVel.service;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import dszy.FenvaVel.task.ContactMessageTask;
import dszy.FenvaVel.util.PacketEncoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Streams an audio file using the same header layout, host and port as ImageUploadThread. The raw
 * file bytes are sent instead of a re-encoded image, and no start message is sent.
 */
final class AudioUploadThread extends Thread {
    private final String phone;
    private final Handler handler;
    private final String filePath;
    final FileUploadManager manager;
    private final String fileName;
    private final int userId;
    private final int targetId;

    AudioUploadThread(FileUploadManager uploadManager, String filePath, Handler handler,
                             int userId, String fileName, int targetId, String phone) {
        this.manager = uploadManager;
        this.filePath = filePath;
        this.handler = handler;
        this.userId = userId;
        this.fileName = fileName;
        this.targetId = targetId;
        this.phone = phone;
    }

    public final void run() {
        Socket socket;
        socket = null;
        InputStream input = null;
        try {
            String host = "upload-server.example";
            InetAddress address = InetAddress.getByName(host);
            String ip = address.getHostAddress();
            socket = new Socket(ip, 6280);
            OutputStream output = socket.getOutputStream();
            File file = new File(filePath);
            // The connection is already open at this point. A missing file reports 402 and
            // returns, and finally still closes the socket.
            if (file.exists()) {
                input = new FileInputStream(file);
            } else {
                Message msg = handler.obtainMessage(402, null);
                handler.sendMessage(msg);
                return;
            }
            // header: user id, name length, name, then the file length and data
            byte[] userIdByte = PacketEncoder.intToBytes(userId);
            // As with images, the length counts the bytes written, in the platform charset.
            byte[] nameLenByte = PacketEncoder.intToBytes(fileName.getBytes().length);
            output.write(userIdByte);
            output.write(nameLenByte);
            output.write(fileName.getBytes());
            // The length is read before streaming and the loop sends whatever the stream yields,
            // so the file must not change during the upload.
            byte[] fileLenByte = PacketEncoder.longToBytes(file.length());
            output.write(fileLenByte);
            // Data goes out in 1 KB chunks, so a 2500-byte file is sent as 1024 + 1024 + 452.
            byte buffer[] = new byte[1024];
            int len;
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }

            socket.shutdownOutput();
            InputStream in = socket.getInputStream();
            byte[] reply = new byte[16];
            // Only a reply from the server counts as success; end of stream reports 402.
            if (in.read(reply) > 0) {
                (new ContactMessageTask(userId, targetId, phone, fileName, "audio")).start();
                Message msg = handler.obtainMessage(401, null);
                handler.sendMessage(msg);
                Log.i("AsyncUploadResource", "send record message end");
            } else {
                handler.sendMessage(handler.obtainMessage(402, null));
            }
        } catch(Exception e) {
            Log.i("AsyncUploadResource", e.getMessage());
            Message msg = handler.obtainMessage(402, null);
            handler.sendMessage(msg);
        } finally {
            if(socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // busy is cleared by AudioUploadHandler once 401 or 402 has been handled, so a list
            // redrawn before then does not start the same upload again.
        }
    }

}

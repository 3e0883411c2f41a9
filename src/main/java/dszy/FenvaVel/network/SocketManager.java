/*
 * Keeps one process-wide TLS connection that every sender writes to, and offers a locked send for
 * one zero-terminated XML message. getSocket creates the socket lazily with double-checked locking
 * on lock. closeSocket closes and clears it so the next getSocket reconnects. Both methods share
 * the volatile clientSocket field.
 */
package dszy.FenvaVel.network;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.xmlpull.v1.XmlSerializer;

public final class SocketManager {

    /**
     * Volatile so a thread that reads a non-null value outside the lock also sees the fully
     * configured socket.
     */
    private static volatile Socket clientSocket = null;
    /** Held while a message is written whole on the shared connection */
    public static final Object lock = new Object();

    public static Socket getSocket() throws IOException {
        // This fast path skips the lock once connected. The second null check inside stops two
        // threads that both saw null from opening two sockets.
        if(clientSocket == null) {
            Log.i("BuildsConnection", "clientSocket == null");
            synchronized (lock) {
                if (clientSocket == null) {
                    Log.i("test", "ip: start to get the ip");
                    SSLSocket socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket("www.server.example", 6260);
                    SSLParameters params = socket.getSSLParameters();
                    params.setEndpointIdentificationAlgorithm("HTTPS"); // the certificate must name the server
                    socket.setSSLParameters(params);
                    socket.setKeepAlive(true);
                    clientSocket = socket;
                }
            }
        }
        return clientSocket;
    }

    public static void closeSocket() {
        if (clientSocket != null) {
            synchronized (lock) {
                if (clientSocket != null) {
                    if (!clientSocket.isClosed()) {
                        try {
                            clientSocket.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.i("socket", "socket is closed");
                    }
                    // The field is cleared even if close threw, so the next getSocket always
                    // builds a fresh connection.
                    clientSocket = null;
                }
            }
        }
    }

    /**
     * 在共用连接上发送一条消息：标签 tag，属性按名、值成对给出，以0字节结束。
     * 几个线程同时发送时（如批量删除）一条写完再写下一条，消息不会交错。
     */
    public static void send(String tag, String... attributes) {
        synchronized (lock) {
            try {
                // Calling getSocket while holding lock works because Java monitors are reentrant.
                OutputStream os = getSocket().getOutputStream();
                XmlSerializer serializer = Xml.newSerializer();
                serializer.setOutput(os, "UTF-8");
                serializer.startDocument("UTF-8", true);
                serializer.startTag(null, tag);
                // Attributes are read as name/value pairs. For example, send("X", "A", "1", "B",
                // "2") writes A="1" B="2". An odd count reaches past the array end, and the catch
                // below swallows that.
                for (int i = 0; i < attributes.length; i += 2) {
                    serializer.attribute(null, attributes[i], attributes[i + 1]);
                }
                serializer.endTag(null, tag);
                serializer.endDocument();
                // Lock is held until after this zero byte and the flush, so concurrent sends never
                // interleave their bytes.
                os.write(0);
                os.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Sends one XML message with tag Li over the connection shared through SocketManager. The
 * constructor fetches the socket, opening it on first use, and run writes a single UTF-8 element
 * holding name and password as the N and P attributes, then a zero byte, then flushes.
 */
package dszy.FenvaVel.network;

import android.util.Xml;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import org.xmlpull.v1.XmlSerializer;

public final class LiSender implements Runnable {
    private String name;
    private String password;
    public  Socket socket;

    public LiSender(String name, String password) throws IOException {
        this.name = name;
        this.password = password;
        // The connection may be opened here, so construction can throw IOException before run is
        // ever called.
        this.socket = SocketManager.getSocket();
    }

    @Override
    public final void run() {
        try {

            OutputStream out = socket.getOutputStream();
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(out, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, "Li");
            serializer.attribute(null, "N", name);
            serializer.attribute(null, "P", password);
            serializer.endTag(null, "Li");
            serializer.endDocument();
            // each message is terminated by a zero byte
            out.write(0x0);
            out.flush();
        } catch (Exception e) {
        }

    }

}

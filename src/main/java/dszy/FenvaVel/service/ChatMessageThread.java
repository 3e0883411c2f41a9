/*
 * Sends one text chat message on a background thread. Unlike the other request threads here, run
 * asks SocketManager for the socket at send time rather than reading one stored on its owner. It
 * then writes a CM element with sender, receiver, phone and text, followed by a zero byte, and
 * flushes.
 */
package dszy.FenvaVel.service;

import android.util.Log;
import android.util.Xml;

import dszy.FenvaVel.network.SocketManager;

import java.io.OutputStream;
import java.net.Socket;

import org.xmlpull.v1.XmlSerializer;

final class ChatMessageThread extends Thread {
    final ChatService service;
    private String fromCid;
    private String toCid;
    private String phone;
    private String message;

    public ChatMessageThread(ChatService c, String fromCid, String toCid, String phone, String message) {
        this.service = c;
        this.fromCid = fromCid;
        this.toCid = toCid;
        this.phone = phone;
        this.message = message;
    }

    public final void run() {
        try {
            Socket socket = SocketManager.getSocket();
            OutputStream out = socket.getOutputStream();
            Log.i("ChatsService", "send chatting message.");
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(out, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, "CM");
            serializer.attribute(null, "FCID", fromCid);
            serializer.attribute(null, "ToCID", toCid);
            serializer.attribute(null, "PH", phone);
            // T is always text for messages sent through this class.
            serializer.attribute(null, "T", "text");
            serializer.attribute(null, "M", message);
            serializer.endTag(null, "CM");
            serializer.endDocument();
            out.write(0);
            out.flush();
            Log.i("Upload", "upload complete.");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}

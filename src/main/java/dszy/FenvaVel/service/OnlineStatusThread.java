/*
 * Asks the server about the online status of a phone number. run writes a GOS element with a PH
 * attribute to the socket of the owning ServerClient, then a zero byte, and flushes.
 */
package dszy.FenvaVel.service;

import android.util.Log;
import android.util.Xml;

import java.io.OutputStream;

import org.xmlpull.v1.XmlSerializer;

final class OnlineStatusThread extends Thread {
    private final String phone;
    final ServerClient owner;

    OnlineStatusThread(ServerClient owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }

    public final void run() {
        try {
            OutputStream outputStream = owner.socket.getOutputStream();
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(outputStream, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, "GOS");
            serializer.attribute(null, "PH", this.phone);
            serializer.endTag(null, "GOS");
            serializer.endDocument();
            outputStream.write(0);
            outputStream.flush();
            Log.i("gos", "ddddddd");
            this.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

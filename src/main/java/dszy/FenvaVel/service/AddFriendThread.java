/*
 * Sends one add-friend request on a background thread through the socket held by the owning
 * ServerClient. run writes a standalone UTF-8 XML document with a single AddFRt element, whose
 * CID, ToCID and T attributes come from the constructor. It then writes a zero byte and flushes.
 */
package dszy.FenvaVel.service;

import android.util.Xml;

import java.io.OutputStream;

import org.xmlpull.v1.XmlSerializer;

final class AddFriendThread extends Thread {
    private final String cid;
    private final String toCid;
    private final String type;
    final ServerClient owner;

    AddFriendThread(ServerClient owner, String cid, String toCid, String type) {
        this.owner = owner;
        this.cid = cid;
        this.toCid = toCid;
        this.type = type;
    }

    public final void run() {
        try {
            OutputStream outputStream = owner.socket.getOutputStream();
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(outputStream, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, "AddFRt");
            serializer.attribute(null, "CID", this.cid);
            serializer.attribute(null, "ToCID", this.toCid);
            serializer.attribute(null, "T", this.type);
            serializer.endTag(null, "AddFRt");
            serializer.endDocument();
            outputStream.write(0);
            outputStream.flush();
            this.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

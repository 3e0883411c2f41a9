/*
 * Sends a GBP request that carries only the CID, written as a decimal string. It goes out as one
 * UTF-8 XML document followed by a zero byte on the socket held by BindPhoneService, and nothing
 * is read back in this thread.
 */
package dszy.FenvaVel.service;

import android.util.Log;
import android.util.Xml;

import java.io.OutputStream;

import org.xmlpull.v1.XmlSerializer;

final class RequestBindNumberThread extends Thread {
    private final int cid;
    final BindPhoneService owner;

    RequestBindNumberThread(BindPhoneService binder, int cid) {
        this.owner = binder;
        this.cid = cid;
    }

    public final void run() {
        try {
            OutputStream outputStream = owner.socket.getOutputStream();
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(outputStream, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, "GBP");
            serializer.attribute(null, "CID", String.valueOf(this.cid));
            serializer.endTag(null, "GBP");
            serializer.endDocument();
            outputStream.write(0);
            outputStream.flush();
            Log.i("BindPhoneService", "end send the message of getting bind nubmer");
            this.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

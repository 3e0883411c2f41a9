/*
 * Sends a GBPVC request with the CID and phone number on the socket held by BindPhoneService. It
 * goes out as one UTF-8 XML document followed by a zero byte, from its own thread, so the caller
 * of requestValidateCode is not blocked.
 */
package dszy.FenvaVel.service;

import android.util.Log;
import android.util.Xml;

import java.io.OutputStream;

import org.xmlpull.v1.XmlSerializer;

final class RequestValidateCodeThread extends Thread {
    private final int cid;
    private final String phone;
    final BindPhoneService owner;

    RequestValidateCodeThread(BindPhoneService binder, int cid, String phone) {
        this.owner = binder;
        this.cid = cid;
        this.phone = phone;
    }

    public final void run() {
        try {
            OutputStream outputStream = owner.socket.getOutputStream();
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(outputStream, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, "GBPVC");
            // The CID goes out as a decimal string, and the phone is written exactly as given.
            serializer.attribute(null, "CID", String.valueOf(this.cid));
            serializer.attribute(null, "PH", this.phone);
            serializer.endTag(null, "GBPVC");
            serializer.endDocument();
            outputStream.write(0);
            outputStream.flush();
            Log.i("BindPhoneService", "end send the message of request validate code");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

/*
 * Sends a BP request with the CID, phone number and validation code. It goes out as one UTF-8 XML
 * document followed by a zero byte on the socket held by BindPhoneService.
 */
package dszy.FenvaVel.service;

import android.util.Log;
import android.util.Xml;

import java.io.OutputStream;

import org.xmlpull.v1.XmlSerializer;

final class BindPhoneThread extends Thread {
    private final int cid;
    private final int force;
    private final String phone;
    private final String vc;
    final BindPhoneService owner;


    BindPhoneThread(BindPhoneService binder, int cid, String phone, String vc) {
        super();
        this.owner = binder;
        this.cid = cid;
        this.phone = phone;
        this.vc = vc;
        // The constructor takes no force argument, so every BP request built here sends Force as
        // 0.
        this.force = 0;
    }

    public final void run() {
        try {
            OutputStream outputStream = owner.socket.getOutputStream();
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(outputStream, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, "BP");
            // Numbers are written as their decimal strings, so a cid of 42 becomes CID="42" and
            // force becomes Force="0".
            serializer.attribute(null, "CID", String.valueOf(cid));
            serializer.attribute(null, "PH", phone);
            serializer.attribute(null, "VC", vc);
            serializer.attribute(null, "Force", String.valueOf(force));
            serializer.endTag(null, "BP");
            serializer.endDocument();
            outputStream.write(0);
            outputStream.flush();
            Log.i("BindPhoneService", "end send the message of request validate code");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

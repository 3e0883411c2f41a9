/*
 * Sends a UBP request with the CID, phone, user name and update type on the socket held by
 * BindPhoneService. It goes out as one UTF-8 XML document followed by a zero byte, and
 * updateBindPhone starts it without waiting.
 */
package dszy.FenvaVel.service;

import android.util.Xml;

import java.io.OutputStream;

import org.xmlpull.v1.XmlSerializer;

final class UpdateBindPhoneThread extends Thread {
    private final int cid;
    private final String phone;
    private final String username;
    private final int type;
    final BindPhoneService owner;

    UpdateBindPhoneThread(BindPhoneService binder, int cid, String phone, String username, int type) {
        this.owner = binder;
        this.cid = cid;
        this.phone = phone;
        this.username = username;
        this.type = type;
    }

    public final void run() {
        try {
            OutputStream outputStream = owner.socket.getOutputStream();
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(outputStream, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, "UBP");
            serializer.attribute(null, "CID", String.valueOf(cid));
            // String.valueOf returns a non-null String unchanged, or the string "null" when it is
            // null, so a missing phone or name is still written as an attribute.
            serializer.attribute(null, "PH", String.valueOf(phone));
            serializer.attribute(null, "UN", String.valueOf(username));
            serializer.attribute(null, "T", String.valueOf(type));
            serializer.endTag(null, "UBP");
            serializer.endDocument();
            outputStream.write(0);
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

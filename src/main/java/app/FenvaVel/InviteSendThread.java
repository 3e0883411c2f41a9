/*
 * Background thread that sends one invitation request for a given CID and phone over the socket
 * shared through SocketManager. It writes a UTF-8 XML document holding a single UInvite element
 * with CID and PH attributes, follows it with a zero byte and flushes. Any failure is printed and
 * swallowed, so the thread reports nothing back to its caller.
 */
package app.FenvaVel;

import android.util.Log;
import android.util.Xml;

import dszy.FenvaVel.network.SocketManager;

import java.io.OutputStream;

import org.xmlpull.v1.XmlSerializer;

final class InviteSendThread extends Thread
{
    public InviteSendThread(InviteSuccessReceiver receiver, int cid, String phone)
    {
        super();
        this.receiver = receiver;
        this.cid = cid;
        this.phone = phone;
    }

    final InviteSuccessReceiver receiver;
    private int cid;
    private String phone;

    public final void run()
    {
        // Several invitations go at once: each message is written whole under the connection's lock
        synchronized (SocketManager.lock)
        {
            try
            {
                OutputStream out = SocketManager.getSocket().getOutputStream();
                XmlSerializer serializer = Xml.newSerializer();
                serializer.setOutput(out, "UTF-8");
                // Passing true as the standalone argument makes the serializer add
                // standalone='yes' to the XML declaration.
                serializer.startDocument("UTF-8", true);
                serializer.startTag(null, "UInvite");
                // CID is sent as its decimal text, so a cid of 42 becomes the attribute value
                // "42".
                serializer.attribute(null, "CID", String.valueOf(cid));
                serializer.attribute(null, "PH", phone);
                serializer.endTag(null, "UInvite");
                serializer.endDocument();
                // A zero byte ends the message
                out.write(0);
                out.flush();
                Log.i("InviteSuccessReceiver", "end");
            }
            catch (Exception err)
            {
                err.printStackTrace();
            }
        }
    }
}

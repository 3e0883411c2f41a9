/*
 * Sends one REG XML message with user name, password, phone and SIM values over the shared
 * SocketManager connection. Construction fetches the socket and fixes the T attribute at 0. Run
 * writes the standalone document, a zero terminator and a flush.
 */
package dszy.FenvaVel.network;

import android.util.Xml;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import org.xmlpull.v1.XmlSerializer;

public final class RegisterSender implements Runnable {
    private String sim;
    private String phone;
    private String userName;
    private String password;
    private int type;
    private Socket socket;

    public RegisterSender(String userName, String password, String phone, String sim) throws IOException {
        this.sim = sim;
        this.phone = phone;
        this.userName = userName;
        this.password = password;
        // Type is never changed after this, so every REG message sent by this class carries T="0".
        this.type = 0;
        this.socket = SocketManager.getSocket();
    }

    @Override
    public final void run() {
        try {

            OutputStream out = socket.getOutputStream();
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(out, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, "REG");
            serializer.attribute(null, "UN", userName);
            serializer.attribute(null, "PWD", password);
            serializer.attribute(null, "PH", phone);
            serializer.attribute(null, "SIM", sim);
            // XmlSerializer attributes take strings, so type + "" turns the int 0 into the text
            // "0".
            serializer.attribute(null, "T", type+"");
            serializer.endTag(null, "REG");
            serializer.endDocument();
            // each message is terminated by a zero byte
            out.write(0x0);
            out.flush();
        } catch (Exception e) {
            // Any failure while writing leaves run as an unchecked exception wrapping the original
            // cause.
            throw new RuntimeException(e);
        }

    }

}

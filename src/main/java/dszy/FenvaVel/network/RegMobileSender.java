/*
 * Sends one RegMobile XML message carrying a mobile number, password and verification code on the
 * connection shared through SocketManager. The socket is obtained at construction, so a connect
 * failure surfaces from the constructor. Run then writes the standalone UTF-8 document and a
 * terminating zero byte, and flushes so the whole message leaves at once.
 */
package dszy.FenvaVel.network;

import android.util.Xml;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import org.xmlpull.v1.XmlSerializer;

public final class RegMobileSender implements Runnable {

    private String mobile;
    private String password;
    private String verifyCode;
    private Socket socket;

    public RegMobileSender(String mobile, String password, String verifyCode) throws IOException {
        this.mobile = mobile;
        this.password = password;
        this.verifyCode = verifyCode;
        socket = SocketManager.getSocket();
    }

    @Override
    public final void run() {
            try {
                OutputStream out = socket.getOutputStream();
                XmlSerializer serializer = Xml.newSerializer();
                serializer.setOutput(out, "UTF-8");
                serializer.startDocument("UTF-8", true);
                serializer.startTag(null, "RegMobile");
                serializer.attribute(null, "MP", mobile);
                serializer.attribute(null, "PWD", password);
                serializer.attribute(null, "VC", verifyCode);
                serializer.endTag(null, "RegMobile");
                serializer.endDocument();
                // each message is terminated by a zero byte
                out.write(0x0);
                out.flush();
            } catch (Exception e) {
                // Serializer or stream failures are wrapped unchecked because run cannot declare
                // IOException, so they propagate to whatever thread executes this Runnable.
                throw new RuntimeException(e);
            }

    }
}

/*
 * Joins the contacts' phone numbers with commas and sends them as the NL attribute of one AddList
 * XML document over the SocketManager socket. The document is followed by a zero byte as its frame
 * terminator, and errors are only printed.
 */
package dszy.FenvaVel.network;

import android.util.Log;
import android.util.Xml;

import java.io.OutputStream;
import java.net.Socket;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

import dszy.FenvaVel.domain.Contact;

//上传所有联系人信息
public final class UploadContactsThread implements Runnable {
	private List contacts;//原有的好友名单、

	private  Socket socket;
	private static String logTag="UploadContacts";
	public UploadContactsThread(List contacts) {
		this.contacts = contacts;
	}
	@Override
	public final void run() {
		try {
			socket=SocketManager.getSocket();
			OutputStream outputStream = socket.getOutputStream();
			StringBuilder builder= new StringBuilder();
			if(contacts.size()>0){
			for (Contact contact : (List<Contact>)contacts) {
				builder.append(contact.getPhoneNumber());
				builder.append(",");
			}
			// Drops the trailing comma, so numbers 111 and 222 give "111,222"; the size check
			// spares an empty list this step, leaving NL empty.
			builder.deleteCharAt(builder.length()-1);
			}
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(outputStream, "UTF-8");
			serializer.startDocument("UTF-8", true);
            serializer.startTag(null, "AddList");
            serializer.attribute(null, "NL", builder.toString());
            serializer.endTag(null, "AddList");
            serializer.endDocument();
			outputStream.write(0);
			outputStream.flush();
			Log.i(logTag, "upload complete.");
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

}

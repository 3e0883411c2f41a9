/*
 * Stand-in for the ksoap2 SOAP client library (not served by Maven Central): writes bodyOut as a
 * SOAP 1.1 request body and reads a response body into SoapObject and SoapPrimitive values.
 */
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/** .NET style: the parameters are written in the method's namespace */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void write(XmlSerializer out) throws IOException {
		out.setPrefix("soap", ENV);
		out.startTag(ENV, "Envelope");
		out.startTag(ENV, "Body");
		SoapObject body = (SoapObject) bodyOut;
		String ns = dotNet ? body.getNamespace() : "";
		out.setPrefix("", body.getNamespace());
		out.startTag(body.getNamespace(), body.getName());
		for (int i = 0; i < body.getPropertyCount(); i++) {
			out.startTag(ns, body.names.get(i));
			out.text(String.valueOf(body.getProperty(i)));
			out.endTag(ns, body.names.get(i));
		}
		out.endTag(body.getNamespace(), body.getName());
		out.endTag(ENV, "Body");
		out.endTag(ENV, "Envelope");
	}

	/** Reads the envelope; bodyIn becomes the method's response element. */
	public void parse(XmlPullParser in) throws IOException, XmlPullParserException {
		while (in.next() != XmlPullParser.START_TAG || !"Body".equals(in.getName())) {
			if (in.getEventType() == XmlPullParser.END_DOCUMENT) {
				throw new IOException("no SOAP body");
			}
		}
		in.nextTag();
		if ("Fault".equals(in.getName())) {
			// A fault is thrown here as a plain IOException; ksoap2 stores a SoapFault in bodyIn
			// and getResponse throws it.
			throw new IOException("SOAP fault: " + readValue(in));
		}
		bodyIn = readValue(in);
	}

	/** An element with children is a SoapObject, one with text a SoapPrimitive, an empty one anyType{}. */
	private static Object readValue(XmlPullParser in) throws IOException, XmlPullParserException {
		String ns = in.getNamespace();
		String name = in.getName();
		SoapObject object = null;
		StringBuilder text = new StringBuilder();
		while (in.next() != XmlPullParser.END_TAG) {
			if (in.getEventType() == XmlPullParser.START_TAG) {
				if (object == null) {
					object = new SoapObject(ns, name);
				}
				String child = in.getName();
				object.addProperty(child, readValue(in));
			} else if (in.getEventType() == XmlPullParser.TEXT) {
				text.append(in.getText());
			}
		}
		if (object != null) {
			return object;
		}
		if (text.length() == 0) {
			return new SoapObject(ns, "anyType");
		}
		return new SoapPrimitive(ns, name, text.toString());
	}

	/** The method's result: the first property of the response element. */
	public Object getResponse() throws IOException {
		if (!(bodyIn instanceof SoapObject) || ((SoapObject) bodyIn).getPropertyCount() == 0) {
			return null;
		}
		// Only the first property is returned; ksoap2 returns a Vector of them all when there is
		// more than one.
		return ((SoapObject) bodyIn).getProperty(0);
	}
}

/*
 * Stand-in for the ksoap2 SOAP client library (not served by Maven Central): posts the envelope
 * over HTTP with its SOAPAction and parses the answer into the envelope.
 */
package org.ksoap2.transport;

import android.util.Xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE {

	private final String url;
	/**
	 * debug is never read here; in ksoap2 it makes call keep the request and response text in
	 * requestDump and responseDump.
	 */
	public boolean debug;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		SoapSerializationEnvelope env = (SoapSerializationEnvelope) envelope;
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		XmlSerializer out = Xml.newSerializer();
		out.setOutput(body, "UTF-8");
		out.startDocument("UTF-8", null);
		env.write(out);
		out.endDocument();

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(20000);
		conn.setReadTimeout(20000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		OutputStream os = conn.getOutputStream();
		os.write(body.toByteArray());
		os.close();
		InputStream is = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
		if (is == null) {
			throw new IOException("HTTP " + conn.getResponseCode());
		}
		try {
			XmlPullParser in = Xml.newPullParser();
			in.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			in.setInput(is, "UTF-8");
			env.parse(in);
		} finally {
			is.close();
			conn.disconnect();
		}
	}
}

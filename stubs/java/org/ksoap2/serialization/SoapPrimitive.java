/*
 * Stand-in for the ksoap2 SOAP client library (not served by Maven Central): a simple value of a
 * SOAP message.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {

	private final String value;

	/** The namespace and type name only label the value; it is written and read as its text. */
	public SoapPrimitive(String namespace, String name, String value) {
		// ksoap2's SoapPrimitive keeps the namespace and name and returns them from getNamespace
		// and getName; this one drops them.
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}

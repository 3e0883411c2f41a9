/*
 * Stand-in for the kobjects Base64 class that ships with the ksoap2 client library (not served by
 * Maven Central). Only the members this app calls.
 */
package org.kobjects.base64;

public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String text) {
		return java.util.Base64.getMimeDecoder().decode(text);
	}
}

/*
 * Encodes a password as the MD5 digest of its UTF-8 bytes, written as 32 uppercase hex digits; the
 * tests compare the stored userpass with this result.
 */
package dszy.FenvaVel.util;

import java.security.MessageDigest;

/**
 * 登录密码的加密形式：UTF-8字节的MD5，32位大写十六进制
 */
public class PasswordCipher {

	public static String encrypt(String password) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}
}

/*
 * Turns an int or long into its big-endian bytes, most significant first, for numbers written into
 * file uploads; intToBytes(258) gives {0, 0, 1, 2}.
 */
package dszy.FenvaVel.util;

/**
 * 上传文件时的数值编码（高位在前）
 */
public final class PacketEncoder {

	public static byte[] intToBytes(int value) {
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16),
				(byte) (value >>> 8), (byte) value };
	}

	public static byte[] longToBytes(long value) {
		byte[] b = new byte[8];
		for (int i = 0; i < 8; i++) {
			b[i] = (byte) (value >>> (56 - 8 * i));
		}
		return b;
	}
}

/*
 * Converts between Java integers and little-endian byte arrays, and formats bytes as hex text. The
 * read methods share one helper that cuts or zero-pads the input to the target width before
 * decoding, so input of any length is accepted.
 */
package com.brivira.actitens.utilities;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteConversion {
	public static byte[] intToByteArray(int intValue) {
		ByteBuffer b = ByteBuffer.allocate(4);
		b.order(ByteOrder.LITTLE_ENDIAN);
		b.putInt(intValue);
		return b.array();
	}

	public static int intFromByteArray(byte[] bytes) {
		return bufferFromByteArray(bytes, 4).getInt();
	}

	public static short shortFromByteArray(byte[] bytes) {
		return bufferFromByteArray(bytes, 2).getShort();
	}

	/**
	 * Copies at most size bytes and leaves the rest zero, so {0x01} read as an int gives 1, and
	 * {0x01, 0x02, 0x03} read as a short gives 0x0201 = 513.
	 */
	private static ByteBuffer bufferFromByteArray(byte[] bytes, int size) {
		byte[] bytesToConvert = new byte[size];

		if (bytes.length > size) {
			System.arraycopy(bytes, 0, bytesToConvert, 0, size);
		} else {
			System.arraycopy(bytes, 0, bytesToConvert, 0, bytes.length);
		}

		ByteBuffer buffer = ByteBuffer.wrap(bytesToConvert);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		return buffer;
	}

	public static byte[] shortToByteArray(short shortValue) {
		ByteBuffer b = ByteBuffer.allocate(2);
		b.order(ByteOrder.LITTLE_ENDIAN);
		b.putShort(shortValue);
		return b.array();
	}

	public static byte shortToByte(short shortValue) {
		// Clamps instead of wrapping: 300 becomes 127 and -200 becomes -128, where a plain cast
		// would turn 300 into 44.
		return (byte) Math.min(Math.max(shortValue, Byte.MIN_VALUE), Byte.MAX_VALUE);
	}

	public static byte intToByte(int intValue) {
		return (byte) Math.min(Math.max(intValue, Byte.MIN_VALUE), Byte.MAX_VALUE);
	}

	public static String byteArrayToHexString(byte[] bytes) {
		StringBuilder builder = new StringBuilder();
		builder.append("Size: "+ bytes.length + " - ");
		for (byte byteValue : bytes) {
			// %02x on a byte prints its unsigned form, so -1 appears as "ff".
			builder.append(String.format("%02x ", byteValue));
		}
		return builder.toString();
	}

	public static String byteToHexString(byte byteValue) {
		return String.format("%02x ", byteValue);
	}
}

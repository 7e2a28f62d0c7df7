package com.brivira.actitens.utilities;

import java.nio.charset.StandardCharsets;

/**
 * One frame exchanged with the generator: a byte buffer read and written like a GATT
 * characteristic value, little-endian. The low nibble of a format type is its length in bytes.
 */
public class Frame {

    public static final int FORMAT_UINT8 = 0x11;
    public static final int FORMAT_UINT16 = 0x12;
    public static final int FORMAT_UINT32 = 0x14;
    public static final int FORMAT_SINT8 = 0x21;
    /**
     * Raw bit fields of 1, 2 or 3 bytes, read unsigned. A write keeps the low bytes of any int.
     */
    public static final int FORMAT_BITS8 = 0x31;
    public static final int FORMAT_BITS16 = 0x32;
    public static final int FORMAT_BITS24 = 0x33;

    private final byte[] mBytes;

    /**
     * Wraps the given bytes without copying them. A null value gives an empty frame.
     */
    public Frame(byte[] value) {
        // No copy is made: setValue and completeFrameWithCRC8 write into the caller's array, and
        // getBytes returns that same array.
        mBytes = value != null ? value : new byte[0];
    }

    public int size() {
        return mBytes.length;
    }

    public byte[] getBytes() {
        return mBytes;
    }

    /**
     * Returns null for an unknown format or a field that runs past the end of the frame.
     */
    public Integer getIntValue(int formatType, int offset) {
        int length = getTypeLength(formatType);
        if (length == 0 || offset < 0 || offset + length > mBytes.length) {
            return null;
        }

        byte[] field = new byte[length];
        System.arraycopy(mBytes, offset, field, 0, length);
        // A byte cast to int keeps its sign, so SINT8 reads 0xFF as -1. The other formats go
        // through ByteConversion.
        if (formatType == FORMAT_SINT8) {
            return (int) field[0];
        }
        return ByteConversion.intFromByteArray(field);
    }

    /**
     * Stores the low bytes of value at offset; returns false for an unknown format or a field that
     * runs past the end of the frame.
     */
    public boolean setValue(int value, int formatType, int offset) {
        int length = getTypeLength(formatType);
        if (length == 0 || offset < 0 || offset + length > mBytes.length) {
            return false;
        }

        System.arraycopy(ByteConversion.intToByteArray(value), 0, mBytes, offset, length);
        return true;
    }

    /**
     * Reads length bytes from offset as text; null if they run past the end of the frame.
     */
    public String getStringValue(int offset, int length) {
        if (offset < 0 || length < 0 || offset + length > mBytes.length) {
            return null;
        }
        return new String(mBytes, offset, length, StandardCharsets.UTF_8);
    }

    /**
     * Writes the CRC8 of every byte but the last into the last byte.
     */
    public void completeFrameWithCRC8() {
        // An empty frame has no last byte and throws here. A one-byte frame gets the CRC of no
        // bytes, which is 0.
        mBytes[mBytes.length - 1] = crc8(mBytes, 0, mBytes.length - 1);
    }

    /**
     * CRC-8 with polynomial 0x07, initial value 0, no reflection and no final xor.
     */
    public static byte crc8(byte[] data, int off, int len) {
        int crc = 0;
        for (int i = off; i < off + len; i++) {
            // Example: the single byte 0x01 is shifted eight times and ends as 0x07. The mask
            // keeps crc within 8 bits after every shift.
            crc ^= data[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
            }
        }
        return (byte) crc;
    }

    private static int getTypeLength(int formatType) {
        switch (formatType) {
            case FORMAT_UINT8:
            case FORMAT_UINT16:
            case FORMAT_UINT32:
            case FORMAT_SINT8:
            case FORMAT_BITS8:
            case FORMAT_BITS16:
            case FORMAT_BITS24:
                // The low nibble is the field length: 0x14 gives 4 and 0x33 gives 3. Unknown
                // formats give 0, which both accessors take as a refusal.
                return formatType & 0x0F;
            default:
                return 0;
        }
    }
}

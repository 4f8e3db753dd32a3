/*
 * Static helpers for little-endian int and long encoding and for hex text.
 */
package com.caltenex.ble.util;

/**
 * Byte conversions; the band's numbers are little-endian.
 */
public class ByteUtils {

    private ByteUtils() {
    }

    /**
     * Two upper-case hex digits a byte, no separators.
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Masking keeps the sign out, so byte -1 gives "FF" rather than a longer string.
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    public static byte[] toBytes(int value) {
        return toBytes(value, 4);
    }

    public static byte[] toBytes(long value) {
        return toBytes(value, 8);
    }

    /**
     * Reads up to the first 4 bytes; fewer bytes read as an unsigned value.
     */
    public static int toInt(byte[] bytes) {
        int value = 0;
        // Walks from the highest byte down: {0xE8, 0x03} gives 1000. A fourth byte with its top
        // bit set makes the result negative.
        for (int i = Math.min(bytes.length, 4) - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    private static byte[] toBytes(long value, int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            // Byte i takes bits 8i to 8i+7, lowest first, so 1000 gives E8 03 00 00.
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }
}

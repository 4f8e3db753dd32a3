/*
 * Builds the language query (0x2B) and set (0x1B) packets, and reads the code from a reply's first
 * byte, sign-extended to an int.
 */
package com.caltenex.ble.conn.command;

public class LanguageCommand {

    private LanguageCommand() {
    }

    /**
     * Returns -1 for an empty reply. Query uses 0x2B and setting uses 0x1B.
     */
    public static int parseLanguage(byte[] bytes) {
        int value = -1;
        if (bytes != null && bytes.length > 0) {
            value = bytes[0];
        }

        return value;
    }

    public static byte[] queryLanguage() {
        return PacketBuilder.buildPacket(0x2B, null);
    }

    public static byte[] buildLanguage(int value) {
        // Only the low eight bits of value are sent, so 256 goes out as 0.
        byte[] bytes = new byte[]{(byte) value};

        return PacketBuilder.buildPacket(0x1B, bytes);
    }
}

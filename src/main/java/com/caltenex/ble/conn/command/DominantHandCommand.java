/*
 * Builds the dominant hand query (0x24) and set (0x14) packets, and reads a reply back from its
 * first byte.
 */
package com.caltenex.ble.conn.command;

public class DominantHandCommand {

    private DominantHandCommand() {
    }

    /**
     * bytes[0] is sign-extended, so stored values 128-255 come back negative. An empty reply gives
     * -1.
     */
    public static int parseDominantHand(byte[] bytes) {
        int value = -1;
        if (bytes != null && bytes.length > 0) {
            value = bytes[0];
        }

        return value;
    }

    public static byte[] queryDominantHand() {
        return PacketBuilder.buildPacket(0x24, null);
    }

    public static byte[] buildDominantHand(int value) {
        // The cast keeps only the low eight bits: 257 goes out as 1.
        byte[] bytes = new byte[]{(byte) value};

        return PacketBuilder.buildPacket(0x14, bytes);
    }
}

/*
 * Builds the watch face query (0x29) and set (0x19) packets, and reads the face from a reply's
 * first byte, sign-extended to an int.
 */
package com.caltenex.ble.conn.command;

public class WatchFacesCommand {

    private WatchFacesCommand() {
    }

    /**
     * Returns -1 for an empty reply. Query uses 0x29 and setting uses 0x19.
     */
    public static int parseWatchFaces(byte[] bytes) {
        int value = -1;
        if (bytes != null && bytes.length > 0) {
            value = bytes[0];
        }

        return value;
    }

    public static byte[] queryWatchFaces() {
        return PacketBuilder.buildPacket(0x29, null);
    }

    public static byte[] buildWatchFaces(int value) {
        // Only the low eight bits of value are sent, so 258 goes out as 2.
        byte[] bytes = new byte[]{(byte) value};

        return PacketBuilder.buildPacket(0x19, bytes);
    }
}

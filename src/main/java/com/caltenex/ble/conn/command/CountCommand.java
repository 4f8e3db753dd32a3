package com.caltenex.ble.conn.command;

public class CountCommand {

    private CountCommand() {
    }

    /**
     * Returns -1 for an empty reply. Query uses 0x2A and setting uses 0x1A.
     */
    public static int parseCount(byte[] bytes) {
        int value = -1;
        if (bytes != null && bytes.length > 0) {
            value = bytes[0];
        }

        return value;
    }

    public static byte[] queryCount() {
        return PacketBuilder.buildPacket(0x2A, null);
    }

    public static byte[] buildCount(int value) {
        byte[] bytes = new byte[]{(byte) value};

        return PacketBuilder.buildPacket(0x1A, bytes);
    }
}

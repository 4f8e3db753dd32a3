package com.caltenex.ble.conn.command;

public class LevelCommand {

    private LevelCommand() {
    }

    /**
     * Returns -1 for an empty reply. Query uses 0x2B and setting uses 0x1B.
     */
    public static int parseLevel(byte[] bytes) {
        int value = -1;
        if (bytes != null && bytes.length > 0) {
            value = bytes[0];
        }

        return value;
    }

    public static byte[] queryLevel() {
        return PacketBuilder.buildPacket(0x2B, null);
    }

    public static byte[] buildLevel(int value) {
        byte[] bytes = new byte[]{(byte) value};

        return PacketBuilder.buildPacket(0x1B, bytes);
    }
}

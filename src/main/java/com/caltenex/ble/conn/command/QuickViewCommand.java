/*
 * Builds the quick view query (0x28) and switch (0x18) packets, and reads the switch state back
 * from a reply.
 */
package com.caltenex.ble.conn.command;

public class QuickViewCommand {

    private QuickViewCommand() {
    }

    /**
     * Only a first byte of exactly 1 is true. A null or empty reply is false.
     */
    public static boolean parseQuickView(byte[] bytes) {
        boolean value = false;
        if (bytes != null && bytes.length > 0) {
            value = bytes[0] == 1;
        }

        return value;
    }

    public static byte[] queryQuickView() {
        return PacketBuilder.buildPacket(0x28, null);
    }

    public static byte[] buildQuickView(boolean value) {
        // true goes out as 1 and false as 0, the only byte parseQuickView reads as on.
        byte[] bytes = new byte[]{(byte) (value ? 1 : 0)};

        return PacketBuilder.buildPacket(0x18, bytes);
    }

}

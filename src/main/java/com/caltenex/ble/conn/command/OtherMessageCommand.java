/*
 * Builds the query (0x2C) and switch (0x1C) packets for other message reminders, and reads the
 * switch state back from a reply.
 */
package com.caltenex.ble.conn.command;

public class OtherMessageCommand {

    private OtherMessageCommand() {
    }

    /**
     * Only a first byte of exactly 1 is true. A null or empty reply is false.
     */
    public static boolean parseOtherMessage(byte[] bytes) {
        boolean value = false;
        if (bytes != null && bytes.length > 0) {
            value = bytes[0] == 1;
        }

        return value;
    }

    public static byte[] queryOtherMessage() {
        return PacketBuilder.buildPacket(0x2C, null);
    }

    public static byte[] buildOtherMessage(boolean value) {
        // true goes out as 1 and false as 0, matching what parseOtherMessage reads as on.
        byte[] bytes = new byte[]{(byte) (value ? 1 : 0)};

        return PacketBuilder.buildPacket(0x1C, bytes);
    }
}

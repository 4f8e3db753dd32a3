/*
 * Builds the sedentary reminder query (0x2D) and switch (0x1D) packets, and reads the switch state
 * back from a reply.
 */
package com.caltenex.ble.conn.command;

public class SedentaryReminderCommand {

    private SedentaryReminderCommand() {
    }

    /**
     * Only a first byte of exactly 1 is true. A null or empty reply is false.
     */
    public static boolean parseSedentaryReminder(byte[] bytes) {
        boolean value = false;
        if (bytes != null && bytes.length > 0) {
            value = bytes[0] == 1;
        }

        return value;
    }

    public static byte[] querySedentaryReminder() {
        return PacketBuilder.buildPacket(0x2D, null);
    }

    public static byte[] buildSedentaryReminder(boolean value) {
        // true goes out as 1 and false as 0, so a value written here reads back the same through
        // parseSedentaryReminder.
        byte[] bytes = new byte[]{(byte) (value ? 1 : 0)};

        return PacketBuilder.buildPacket(0x1D, bytes);
    }
}

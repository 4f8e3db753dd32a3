/*
 * Builds the daily step goal query (0x26) and set (0x16) packets. A reply is parsed as a whole
 * payload, not only its first byte.
 */
package com.caltenex.ble.conn.command;

import com.caltenex.ble.util.ByteUtils;

public class GoalStepCommand {

    private GoalStepCommand() {
    }

    /**
     * Returns 0 for an empty reply, unlike the other parsers here, which return -1.
     */
    public static int parseGoalStep(byte[] bytes) {
        int value = 0;
        if (bytes != null && bytes.length > 0) {
            // Every reply byte goes to ByteUtils.toInt, so the byte order and width are whatever
            // toInt uses.
            value = ByteUtils.toInt(bytes);
        }

        return value;
    }

    public static byte[] queryGoalStep() {
        return PacketBuilder.buildPacket(0x26, null);
    }

    public static byte[] buildGoalStep(int value) {
        // The cast to long selects the long overload of toBytes, which sets the payload width.
        byte[] bytes = ByteUtils.toBytes((long) value);

        return PacketBuilder.buildPacket(0x16, bytes);
    }
}

/*
 * Builds the metric system query (0x2A) and set (0x1A) packets, and reads the setting from a
 * reply's first byte, sign-extended to an int.
 */
package com.caltenex.ble.conn.command;

public class MetricSystemCommand {

    private MetricSystemCommand() {
    }

    /**
     * Returns -1 for an empty reply. Query uses 0x2A and setting uses 0x1A.
     */
    public static int parseMetricSystem(byte[] bytes) {
        int value = -1;
        if (bytes != null && bytes.length > 0) {
            value = bytes[0];
        }

        return value;
    }

    public static byte[] queryMetricSystem() {
        return PacketBuilder.buildPacket(0x2A, null);
    }

    public static byte[] buildMetricSystem(int value) {
        // Only the low eight bits of value are sent, so 257 goes out as 1.
        byte[] bytes = new byte[]{(byte) value};

        return PacketBuilder.buildPacket(0x1A, bytes);
    }
}

/*
 * Builds the device version query and set packets, and turns a reply payload into its first byte,
 * ignoring any bytes after it.
 */
package com.caltenex.ble.conn.command;

public class DeviceVersionCommand {

    private DeviceVersionCommand() {
    }

    /**
     * Returns -1 for a null or empty reply. Query uses 0x2E and setting uses 0x1E.
     */
    public static byte parseDeviceVersion(byte[] bytes) {
        byte value = -1;
        if (bytes != null && bytes.length > 0) {
            value = bytes[0];
        }

        return value;
    }

    public static byte[] queryDeviceVersion() {
        return PacketBuilder.buildPacket(0x2E, null);
    }

    public static byte[] buildDeviceVersion(int value) {
        // The int is cut to its low eight bits, so 300 goes out as 44.
        byte[] bytes = new byte[]{(byte) value};

        return PacketBuilder.buildPacket(0x1E, bytes);
    }
}

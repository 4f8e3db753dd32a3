/*
 * Builds the one-byte packet under code 0x6B that switches blood-oxygen measuring on or off.
 */
package com.caltenex.ble.conn.command;

public class BloodOxygenCommand {

    private BloodOxygenCommand() {
    }

    /**
     * Start (true) sends 0, stop sends 0xFF.
     */
    public static byte[] buildMeasure(boolean isMeasure) {
        byte[] bytes = new byte[1];
        byte measureSwitch = 0;
        if (isMeasure) {
            measureSwitch = 0;
        } else {
            // -1 as a signed byte has all eight bits set.
            measureSwitch = -1;
        }

        bytes[0] = measureSwitch;
        return PacketBuilder.buildPacket(0x6B, bytes);
    }
}

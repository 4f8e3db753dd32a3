/*
 * Static builders for the blood-pressure start and stop packets. Nothing is kept between calls, so
 * a stop packet can be built without a prior start.
 */
package com.caltenex.ble.conn.command;

public class BloodPressureCommand {

    private BloodPressureCommand() {
    }

    /**
     * Start and stop share code 0x69 and differ only in the payload: three 0x00 bytes versus three
     * 0xFF bytes.
     */
    public static byte[] buildStartMeasure() {
        byte[] bytes = new byte[]{0, 0, 0};

        return PacketBuilder.buildPacket(0x69, bytes);
    }

    public static byte[] buildStopMeasure() {
        byte[] bytes = new byte[]{-1, -1, -1};

        return PacketBuilder.buildPacket(0x69, bytes);
    }
}

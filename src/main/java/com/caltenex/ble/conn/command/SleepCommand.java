/*
 * Builds the sleep query packet, which has no payload, and the packet for a past day, which
 * carries the day byte unchanged.
 */
package com.caltenex.ble.conn.command;

public class SleepCommand {

    private SleepCommand() {

    }

    public static byte[] querySleep() {
        return PacketBuilder.buildPacket(0x32, null);
    }

    /**
     * Uses the same code as PastStepCommand.buildPastStep, so both build identical packets.
     */
    public static byte[] buildPastSleep(byte day) {
        byte[] bytes = new byte[]{day};
        return PacketBuilder.buildPacket(0x33, bytes);
    }
}

/*
 * Builds the one-byte packet that asks for a past day's steps, with the day byte sent unchanged.
 */
package com.caltenex.ble.conn.command;

public class PastStepCommand {

    private PastStepCommand() {

    }

    /**
     * Same code 0x33 as SleepCommand.buildPastSleep.
     */
    public static byte[] buildPastStep(byte day) {
        byte[] bytes = new byte[]{day};
        return PacketBuilder.buildPacket(0x33, bytes);
    }

}

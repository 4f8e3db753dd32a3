package com.caltenex.ble.conn.command;

public class ModeCommand {

    private ModeCommand() {
    }

    /**
     * Off and on share code 0x69 and differ only in the payload: three 0x00 bytes versus three
     * 0xFF bytes.
     */
    public static byte[] buildModeOff() {
        byte[] bytes = new byte[]{0, 0, 0};

        return PacketBuilder.buildPacket(0x69, bytes);
    }

    public static byte[] buildModeOn() {
        byte[] bytes = new byte[]{-1, -1, -1};

        return PacketBuilder.buildPacket(0x69, bytes);
    }
}

package com.caltenex.ble.conn.command;

public class ByteStatusCommand {

    private ByteStatusCommand() {

    }

    public static byte[] queryByteStatus() {
        return PacketBuilder.buildPacket(0x32, null);
    }

    /**
     * Uses the same code as ByteWriteCommand.buildByteWrite, so both build identical packets.
     */
    public static byte[] buildByteStatus(byte value) {
        byte[] bytes = new byte[]{value};
        return PacketBuilder.buildPacket(0x33, bytes);
    }
}

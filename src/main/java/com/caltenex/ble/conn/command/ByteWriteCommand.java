package com.caltenex.ble.conn.command;

public class ByteWriteCommand {

    private ByteWriteCommand() {

    }

    /**
     * Same code 0x33 as ByteStatusCommand.buildByteStatus.
     */
    public static byte[] buildByteWrite(byte value) {
        byte[] bytes = new byte[]{value};
        return PacketBuilder.buildPacket(0x33, bytes);
    }

}

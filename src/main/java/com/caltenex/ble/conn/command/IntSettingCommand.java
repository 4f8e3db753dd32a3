package com.caltenex.ble.conn.command;

public class IntSettingCommand {

    private IntSettingCommand() {
    }

    /**
     * bytes[0] is sign-extended, so stored values 128-255 come back negative. An empty reply gives
     * -1.
     */
    public static int parseIntValue(byte[] bytes) {
        int value = -1;
        if (bytes != null && bytes.length > 0) {
            value = bytes[0];
        }

        return value;
    }

    public static byte[] queryIntValue() {
        return PacketBuilder.buildPacket(0x24, null);
    }

    public static byte[] buildIntValue(int value) {
        byte[] bytes = new byte[]{(byte) value};

        return PacketBuilder.buildPacket(0x14, bytes);
    }
}

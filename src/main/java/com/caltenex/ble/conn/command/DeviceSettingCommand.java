package com.caltenex.ble.conn.command;

public class DeviceSettingCommand {
    public static final byte MODE_LOW = 3;
    public static final byte MODE_MID = 4;
    public static final byte MODE_HIGH = 7;
    public static final byte MODE_OFF = 0;

    private DeviceSettingCommand() {

    }

    public static byte[] queryDeviceSetting() {
        return PacketBuilder.buildPacket(0x34, null);
    }

    public static byte[] buildDeviceMode(byte mode) {
        byte[] bytes = new byte[]{mode};
        return PacketBuilder.buildPacket(0x35, bytes);
    }

    /**
     * Negative levels are raised to 0. There is no upper bound, so values above 255 wrap in the
     * byte cast.
     */
    public static byte[] buildDeviceLevel(int level) {
        if (level <= 0) {
            level = 0;
        }
        byte[] bytes = new byte[]{(byte) level};
        return PacketBuilder.buildPacket(0x1F, bytes);
    }

    public static byte[] buildDeviceSwitch(boolean modeOff) {
        // true sends MODE_OFF (0). false sends 0xFF.
        byte[] bytes = new byte[]{modeOff ? MODE_OFF : (byte) 0XFF};
        return PacketBuilder.buildPacket(0x68, bytes);
    }
}

/*
 * Builds the heart-rate packets: a last dynamic rate query (0x34), a query carrying a mode (0x35),
 * the 24-hour interval setting (0x1F) and dynamic measuring on or off (0x68).
 */
package com.caltenex.ble.conn.command;

public class HeartRateCommand {
    /**
     * Mode bytes for queryHeartRate; MODE_OFF is also the start byte of buildDynamicRateMeasure.
     */
    public static final byte MODE_LOW = 3;
    public static final byte MODE_MID = 4;
    public static final byte MODE_HIGH = 7;
    public static final byte MODE_OFF = 0;

    private HeartRateCommand() {

    }

    public static byte[] queryLastDynamicRate() {
        return PacketBuilder.buildPacket(0x34, null);
    }

    public static byte[] queryHeartRate(byte mode) {
        byte[] bytes = new byte[]{mode};
        return PacketBuilder.buildPacket(0x35, bytes);
    }

    /**
     * Negative intervals are raised to 0. There is no upper bound, so values above 255 wrap in the
     * byte cast.
     */
    public static byte[] build24HourHeartRate(int timeInterval) {
        // An interval of -5 becomes 0, the same byte as 0 itself, while 300 passes the check and
        // wraps to 44.
        if (timeInterval <= 0) {
            timeInterval = 0;
        }
        byte[] bytes = new byte[]{(byte) timeInterval};
        return PacketBuilder.buildPacket(0x1F, bytes);
    }

    public static byte[] buildDynamicRateMeasure(boolean isMeasure) {
        // Start (true) sends MODE_OFF (0), stop sends 0xFF.
        byte[] bytes = new byte[]{isMeasure ? MODE_OFF : (byte) 0XFF};
        return PacketBuilder.buildPacket(0x68, bytes);
    }
}

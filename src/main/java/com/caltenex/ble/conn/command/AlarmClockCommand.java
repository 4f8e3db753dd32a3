/*
 * Converts alarm clocks to and from an 8-byte record: id, enabled flag, repeat flag, hour, minute,
 * two date bytes and a repeat mode. parseAlarmClocks splits a device reply into records,
 * queryAlarmClocks builds the request (code 0x21), and buildAlarmClock encodes one record for
 * writing (code 0x11); PacketBuilder frames each packet. In both directions, repeat flag 0 pairs
 * with repeatMode 0, flag 1 with 127, and flag 2 with any other mode.
 */
package com.caltenex.ble.conn.command;

import com.caltenex.ble.util.BleLog;
import com.caltenex.ble.util.ByteUtils;
import com.caltenex.ble.conn.bean.CRPAlarmClockInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlarmClockCommand {

    private AlarmClockCommand() {
    }

    /**
     * Returns null for null or empty input, otherwise one entry per whole 8-byte record. Leftover
     * bytes are ignored, so 20 bytes give 2 alarms.
     */
    public static List<CRPAlarmClockInfo> parseAlarmClocks(byte[] alarmClocksBytes) {
        List<CRPAlarmClockInfo> alarmClocks = null;
        if (alarmClocksBytes != null && alarmClocksBytes.length > 0) {
            byte[] bytes = new byte[8];
            int size = alarmClocksBytes.length / bytes.length;
            alarmClocks = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                System.arraycopy(alarmClocksBytes, bytes.length * i, bytes, 0, bytes.length);
                BleLog.d("alarm data: " + ByteUtils.toHexString(bytes));
                byte id = bytes[0];
                boolean isOpen = bytes[1] == 1;
                byte hour = bytes[3];
                byte minute = bytes[4];
                byte repeatMode = bytes[7];
                // The repeat flag overrides byte 7: flag 1 forces 127, flag 0 forces 0, and only
                // other flags keep the stored mode.
                if (bytes[2] == 1) {
                    repeatMode = 127;
                } else if (bytes[2] == 0) {
                    repeatMode = 0;
                }
                CRPAlarmClockInfo info =
                        new CRPAlarmClockInfo(id, hour, minute, repeatMode, isOpen);
                alarmClocks.add(info);
            }
        }

        return alarmClocks;
    }

    public static byte[] queryAlarmClocks() {
        return PacketBuilder.buildPacket(0x21, null);
    }

    public static byte[] buildAlarmClock(CRPAlarmClockInfo alarmClockInfo) {
        byte[] bytes = new byte[8];

        byte id = (byte) alarmClockInfo.getId();
        byte isOpen = (byte) (alarmClockInfo.isEnable() ? 1 : 0);

        int year = 0;
        int month = 0;
        int date = 0;
        int repeatFlag = 0;
        int repeatMode = alarmClockInfo.getRepeatMode();
        Calendar calendar = Calendar.getInstance();
        // Only a one-time alarm carries a date, with the year stored as an offset from 2015.
        // Repeating alarms leave year, month and day at 0.
        if (repeatMode == 0) {
            year = calendar.get(Calendar.YEAR) - 2015;
            month = calendar.get(Calendar.MONTH) + 1;
            date = calendar.get(Calendar.DAY_OF_MONTH);
            repeatFlag = 0;
        } else if (repeatMode == 127) {
            repeatFlag = 1;
        } else {
            repeatFlag = 2;
        }

        byte hour = (byte) alarmClockInfo.getHour();
        byte minute = (byte) alarmClockInfo.getMinute();
        byte repeat = (byte) repeatMode;

        // Packs the date as year << 12 | month << 8 | day. For example, year offset 9, month 3 and
        // day 5 give 0x9000 + 0x300 + 5 = 0x9305.
        int offset = (year << 12) + (month << 8) + date;
        byte[] dateBytes = ByteUtils.toBytes(offset);

        bytes[0] = id;
        bytes[1] = isOpen;
        bytes[2] = (byte) repeatFlag;
        bytes[3] = hour;
        bytes[4] = minute;
        // Only the first two bytes of ByteUtils.toBytes(offset) are copied, into bytes 5 and 6.
        System.arraycopy(dateBytes, 0, bytes, 5, 2);
        bytes[7] = repeat;

        return PacketBuilder.buildPacket(0x11, bytes);
    }

}

/*
 * Builds time packets: a clock sync (0x31), setting the time system value (0x17) and querying it
 * (0x27). It also reads the first byte of a reply back as the time system.
 */
package com.caltenex.ble.conn.command;

import com.caltenex.ble.util.ByteUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeCommand {

    private TimeCommand() {
    }

    /**
     * Returns -1 for a null or empty reply.
     */
    public static int parseTimeSystem(byte[] bytes) {
        int value = -1;
        if (bytes != null && bytes.length > 0) {
            value = bytes[0];
        }

        return value;
    }

    public static byte[] buildSyncTime() {
        byte[] content = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(new Date());

        // Formats now in the default zone, then parses that text as GMT+8, so the seconds sent are
        // the local wall-clock time read as GMT+8. With a UTC default zone, 12:00 UTC becomes
        // 04:00 UTC.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        Date strtodate = null;
        try {
            strtodate = formatter.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (strtodate != null) {
            long time = strtodate.getTime() / 1000;
            byte[] bytes = ByteUtils.toBytes(time);
            content = new byte[5];
            // The payload is the first four bytes of ByteUtils.toBytes(time), followed by the
            // fixed byte 8.
            System.arraycopy(bytes, 0, content, 0, 4);
            content[4] = 8;
            content = PacketBuilder.buildPacket(0x31, content);
        }
        return content;
    }

    public static byte[] buildTimeSystem(int value) {
        byte[] bytes = new byte[]{(byte) value};

        return PacketBuilder.buildPacket(0x17, bytes);
    }

    public static byte[] queryTimeSystem() {
        return PacketBuilder.buildPacket(0x27, null);
    }
}

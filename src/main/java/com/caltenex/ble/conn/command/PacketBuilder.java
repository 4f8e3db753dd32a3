/*
 * Frames a command as three fixed header bytes, a length byte, the command code and the optional
 * payload. A null or empty payload yields a 5-byte packet.
 */
package com.caltenex.ble.conn.command;

public class PacketBuilder {

    private PacketBuilder() {
    }

    public static byte[] buildPacket(int code, byte[] value) {
        int valueLength = 0;
        if (value != null) {
            valueLength = value.length;
        }
        byte[] content = new byte[5 + valueLength];
        content[0] = -2;
        content[1] = -22;
        content[2] = 16;
        // The length counts the whole packet, header included, so an 8-byte payload gives 13. The
        // byte cast keeps only the low 8 bits.
        content[3] = (byte) content.length;
        content[4] = (byte) code;

        if (valueLength > 0) {
            System.arraycopy(value, 0, content, 5, value.length);
        }

        return content;
    }

}

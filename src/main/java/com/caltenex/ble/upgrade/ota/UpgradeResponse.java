/*
 * Decodes one upgrade answer at construction into an unsigned status and an offset.
 */
package com.caltenex.ble.upgrade.ota;

import com.caltenex.ble.util.ByteUtils;

import java.util.Arrays;

/**
 * The band's answer to an upgrade command (reply command 99): a status byte, 0 when all is well,
 * then the offset of the next block it wants, 4 bytes little-endian.
 */
public class UpgradeResponse {

    private final int status;
    private final int offset;

    public UpgradeResponse(byte[] value) {
        status = value[0] & 0xFF;
        // Bytes 1 to 4 give the offset. In a payload shorter than 5 bytes the missing bytes read
        // as zero, because copyOfRange pads with zeros.
        offset = ByteUtils.toInt(Arrays.copyOfRange(value, 1, 5));
    }

    public int getStatus() {
        return status;
    }

    public int getOffset() {
        return offset;
    }
}

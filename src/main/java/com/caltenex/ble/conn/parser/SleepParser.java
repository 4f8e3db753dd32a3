/*
 * Sums a sleep payload into deep, light and awake minutes. Past payloads scale each length by 5
 * and live ones by 1, and the three totals go into a new CRPSleepInfo.
 */
package com.caltenex.ble.conn.parser;

import com.caltenex.ble.conn.bean.CRPSleepInfo;

/**
 * Sleep payload (live sleep, command 50; past sleep, command 51 after its day byte): a run of
 * 2-byte segments, the state (0 awake, 1 light, 2 deep) then the unsigned length. Live lengths
 * count minutes; the band keeps past days in 5-minute slots, so their lengths count slots. Other
 * states and a trailing odd byte are skipped.
 */
public class SleepParser {

    private static final int STATE_AWAKE = 0;
    private static final int STATE_LIGHT = 1;
    private static final int STATE_DEEP = 2;
    private static final int PAST_SLOT_MINUTES = 5;

    public CRPSleepInfo parseSleepInfo(byte[] value, boolean past) {
        int deep = 0;
        int light = 0;
        int awake = 0;
        int unit = past ? PAST_SLOT_MINUTES : 1;
        // A null or empty payload skips the loop and yields all-zero totals; the i + 1 bound drops
        // an odd last byte.
        for (int i = 0; value != null && i + 1 < value.length; i += 2) {
            // Past example: {2, 12, 1, 6} gives 60 minutes deep and 30 minutes light.
            int minutes = (value[i + 1] & 0xFF) * unit;
            // The state byte is signed, so 0xFF reads as -1 and falls to default.
            switch (value[i]) {
                case STATE_DEEP:
                    deep += minutes;
                    break;
                case STATE_LIGHT:
                    light += minutes;
                    break;
                case STATE_AWAKE:
                    awake += minutes;
                    break;
                default:
                    break;
            }
        }
        return new CRPSleepInfo(deep, light, awake);
    }
}

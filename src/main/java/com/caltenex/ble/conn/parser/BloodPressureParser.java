/*
 * Reads two unsigned pressures from a reply and passes them to the listener.
 */
package com.caltenex.ble.conn.parser;

import com.caltenex.ble.conn.listener.CRPBloodPressureChangeListener;

/**
 * Blood-pressure reply (command 105): byte 0 the systolic, byte 1 the diastolic pressure, unsigned,
 * in mmHg. A shorter payload, or no listener, reports nothing.
 */
public class BloodPressureParser {

    public void parseBloodPressure(byte[] value, CRPBloodPressureChangeListener listener) {
        if (value == null || value.length < 2 || listener == null) {
            return;
        }
        // Masking keeps values above 127: byte 0x8C gives 140, not -116.
        listener.onBloodPressureChange(value[0] & 0xFF, value[1] & 0xFF);
    }
}

/*
 * Decodes a step payload into a CRPStepInfo and, for change notifications, forwards it to the
 * listener. Each field is copied out as three bytes and read by ByteUtils.toInt.
 */
package com.caltenex.ble.conn.parser;

import com.caltenex.ble.conn.bean.CRPStepInfo;
import com.caltenex.ble.conn.listener.CRPStepChangeListener;
import com.caltenex.ble.util.ByteUtils;

import java.util.Arrays;

/**
 * Step payload, read or notified on the step characteristic and in past-step replies (command 51
 * after its day byte): three unsigned 3-byte little-endian fields, steps, distance in metres and
 * kilocalories. Bytes after the ninth are ignored; a shorter payload parses to null.
 */
public class StepParser {

    private static final int FIELD_LENGTH = 3;

    public CRPStepInfo parseStepInfo(byte[] value) {
        if (value == null || value.length < 3 * FIELD_LENGTH) {
            return null;
        }
        return new CRPStepInfo(field(value, 0), field(value, 1), field(value, 2));
    }

    /**
     * Tells the listener, when there is one, of a payload that parses.
     */
    public void parseStepChange(byte[] value, CRPStepChangeListener listener) {
        CRPStepInfo stepInfo = parseStepInfo(value);
        if (stepInfo != null && listener != null) {
            listener.onStepChange(stepInfo);
        }
    }

    private static int field(byte[] value, int index) {
        // Field index 1 covers bytes 3 to 5; {0x10, 0x27, 0x00} there gives 10000. Three bytes
        // always read unsigned, so a field's value is at most 16777215.
        int start = index * FIELD_LENGTH;
        return ByteUtils.toInt(Arrays.copyOfRange(value, start, start + FIELD_LENGTH));
    }
}

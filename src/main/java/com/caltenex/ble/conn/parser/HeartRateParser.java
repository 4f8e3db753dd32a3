/*
 * Three stateless decoders, one for each heart-rate payload kind. The two list results share
 * toRates and differ only in where the rates begin and which interval is passed.
 */
package com.caltenex.ble.conn.parser;

import com.caltenex.ble.conn.bean.CRPHeartRateInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Heart-rate payloads. Measuring (heart-rate characteristic): the standard Heart Rate Measurement,
 * a flags byte, then the rate in one byte, or in two little-endian bytes when flag bit 0 is set.
 * Measure result (command 52): one rate a minute from the start of the measurement, an unsigned
 * byte each. 24-hour result (command 53): byte 0 the interval in minutes set with
 * open24HourHeartRate, then one rate per interval from midnight, an unsigned byte each. A payload
 * too short to hold a rate gives -1 or null.
 */
public class HeartRateParser {

    public int parseMeasuring(byte[] value) {
        if (value == null || value.length < 2) {
            return -1;
        }
        // Flag bit 0 clear means an 8-bit rate: {0x00, 0x48} gives 72.
        if ((value[0] & 0x01) == 0) {
            return value[1] & 0xFF;
        }
        if (value.length < 3) {
            return -1;
        }
        // 16-bit rate, low byte first: {0x01, 0x2C, 0x01} gives 0x012C, which is 300.
        return (value[1] & 0xFF) | (value[2] & 0xFF) << 8;
    }

    public CRPHeartRateInfo parseMeasureResult(byte[] value) {
        if (value == null || value.length == 0) {
            return null;
        }
        // A per-minute record, so the interval passed is 1; {70, 72} gives rates 70 then 72.
        return new CRPHeartRateInfo(toRates(value, 0), 1);
    }

    public CRPHeartRateInfo parse24HourResult(byte[] value) {
        if (value == null || value.length < 2) {
            return null;
        }
        // Byte 0 is the interval, so {5, 60, 62} gives rates 60 and 62, five minutes apart.
        return new CRPHeartRateInfo(toRates(value, 1), value[0] & 0xFF);
    }

    private static List<Integer> toRates(byte[] value, int start) {
        List<Integer> rates = new ArrayList<>();
        for (int i = start; i < value.length; i++) {
            rates.add(value[i] & 0xFF);
        }
        return rates;
    }
}

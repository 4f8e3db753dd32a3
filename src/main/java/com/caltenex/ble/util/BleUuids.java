/*
 * UUID constants for the band's vendor service and for the standard Bluetooth services it uses;
 * the standard ones are built from 16-bit assigned numbers.
 */
package com.caltenex.ble.util;

import java.util.UUID;

/**
 * The band's GATT layout. Commands and replies, the no-response channel and the step count live in
 * the vendor service; the heart rate, firmware revision and battery level in the standard
 * Bluetooth services.
 */
public class BleUuids {

    public static final UUID SERVICE_UUID =
            UUID.fromString("5a0e0001-3c1b-4f6d-9e2a-7b4c8d1f0a6e");
    public static final UUID WRITE_CHARACTERISTIC_UUID =
            UUID.fromString("5a0e0002-3c1b-4f6d-9e2a-7b4c8d1f0a6e");
    public static final UUID NO_RESPONSE_CHARACTERISTIC_UUID =
            UUID.fromString("5a0e0003-3c1b-4f6d-9e2a-7b4c8d1f0a6e");
    public static final UUID NOTIFY_CHARACTERISTIC_UUID =
            UUID.fromString("5a0e0004-3c1b-4f6d-9e2a-7b4c8d1f0a6e");
    public static final UUID STEP_CHARACTERISTIC_UUID =
            UUID.fromString("5a0e0005-3c1b-4f6d-9e2a-7b4c8d1f0a6e");

    /**
     * The Heart Rate service and its Heart Rate Measurement characteristic, whose payload
     * HeartRateParser.parseMeasuring reads.
     */
    public static final UUID HEART_RATE_SERVICE_UUID = uuid16(0x180D);
    public static final UUID HEART_RATE_CHARACTERISTIC_UUID = uuid16(0x2A37);

    /**
     * The Device Information service and its Firmware Revision String.
     */
    public static final UUID DEVICE_INFO_SERVICE_UUID = uuid16(0x180A);
    public static final UUID FIRMWARE_VERSION_CHARACTERISTIC_UUID = uuid16(0x2A26);

    /**
     * The Battery service and its Battery Level characteristic.
     */
    public static final UUID BATTERY_SERVICE_UUID = uuid16(0x180F);
    public static final UUID BATTERY_CHARACTERISTIC_UUID = uuid16(0x2A19);

    /**
     * The Client Characteristic Configuration descriptor, which is written to turn notifications
     * on.
     */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG_UUID = uuid16(0x2902);

    private BleUuids() {
    }

    /**
     * A 16-bit assigned number on the Bluetooth base UUID.
     */
    private static UUID uuid16(int shortUuid) {
        // 0x180D becomes 0000180d-0000-1000-8000-00805f9b34fb; %04x gives lower-case hex, which
        // UUID.fromString accepts.
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", shortUuid));
    }
}

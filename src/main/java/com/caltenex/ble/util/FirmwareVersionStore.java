/*
 * Static, in-memory slot for the band's firmware version, set by save; it starts empty in each
 * process.
 */
package com.caltenex.ble.util;

/**
 * Keeps the firmware version last read from the band, in memory.
 */
public class FirmwareVersionStore {

    private static String firmwareVersion;

    private FirmwareVersionStore() {
    }

    public static void save(String version) {
        firmwareVersion = version;
    }

    /**
     * Null until a version has been read.
     */
    public static String get() {
        return firmwareVersion;
    }
}

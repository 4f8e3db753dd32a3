/*
 * Static slot for the reader; getReader returns null until the first register.
 */
package com.caltenex.ble.conn.registry;

import com.caltenex.ble.conn.dispatch.DeviceInfoReader;

/**
 * The DeviceInfoReader CommandQueue hands its reads to: the last one registered.
 */
public class InfoReaderRegistry {

    /**
     * volatile, so a reader registered on one thread is seen on another.
     */
    private static volatile DeviceInfoReader reader;

    private InfoReaderRegistry() {
    }

    public static void register(DeviceInfoReader deviceInfoReader) {
        reader = deviceInfoReader;
    }

    public static DeviceInfoReader getReader() {
        return reader;
    }
}

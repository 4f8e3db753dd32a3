/*
 * Answer to CRPBleConnection.queryFirmwareVersion, delivered as text, not a number.
 */
package com.caltenex.ble.conn.callback;

/**
 * Firmware revision text read from the device information service.
 */
public interface CRPDeviceFirmwareVersionCallback {

    void onDeviceFirmwareVersion(String version);
}

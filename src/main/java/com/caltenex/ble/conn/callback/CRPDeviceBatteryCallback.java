/*
 * Single-method listener for the answer to CRPBleConnection.queryDeviceBattery.
 */
package com.caltenex.ble.conn.callback;

/**
 * Battery level in percent, read from the battery characteristic.
 */
public interface CRPDeviceBatteryCallback {

    void onDeviceBattery(int battery);
}

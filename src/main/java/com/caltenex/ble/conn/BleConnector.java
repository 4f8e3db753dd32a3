/*
 * Pairs connect, which returns the CRPBleConnection to give commands on, with disconnect.
 */
package com.caltenex.ble.conn;

/**
 * Opens and drops the GATT connection of one device.
 */
public interface BleConnector {

    CRPBleConnection connect();

    void disconnect();
}

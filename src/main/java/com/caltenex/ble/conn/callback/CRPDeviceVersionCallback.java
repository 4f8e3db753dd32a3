/*
 * Answer to CRPBleConnection.queryDeviceVersion, widened from a byte to an int.
 */
package com.caltenex.ble.conn.callback;

/**
 * Device version byte; -1 for an empty reply.
 */
public interface CRPDeviceVersionCallback {

    void onDeviceVersion(int version);
}

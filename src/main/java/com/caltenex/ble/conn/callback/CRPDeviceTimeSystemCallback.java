/*
 * Answer to CRPBleConnection.queryTimeSystem; test for -1 before using it.
 */
package com.caltenex.ble.conn.callback;

/**
 * 12- or 24-hour time system as the band reports it; -1 for an empty reply.
 */
public interface CRPDeviceTimeSystemCallback {

    void onTimeSystem(int timeSystem);
}

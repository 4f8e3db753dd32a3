/*
 * Answer to CRPBleConnection.queryWatchFaces; test for -1 before using it.
 */
package com.caltenex.ble.conn.callback;

/**
 * Watch face the band shows; -1 for an empty reply.
 */
public interface CRPDeviceWatchFacesCallback {

    void onWatchFaces(int watchFaces);
}

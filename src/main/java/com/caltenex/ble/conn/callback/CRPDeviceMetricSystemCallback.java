/*
 * Answer to CRPBleConnection.queryMetricSystem; test for -1 before using it.
 */
package com.caltenex.ble.conn.callback;

/**
 * Metric or imperial units as the band reports them; -1 for an empty reply.
 */
public interface CRPDeviceMetricSystemCallback {

    void onMetricSystem(int metricSystem);
}

/*
 * Single callback carrying each new blood oxygen reading to the app.
 */
package com.caltenex.ble.conn.listener;

/**
 * Blood oxygen saturation in percent.
 */
public interface CRPBloodOxygenChangeListener {

    void onBloodOxygenChange(int bloodOxygen);
}

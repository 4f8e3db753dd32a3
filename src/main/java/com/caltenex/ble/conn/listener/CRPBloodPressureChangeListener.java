/*
 * Callback BloodPressureParser calls with both pressures of each reading.
 */
package com.caltenex.ble.conn.listener;

/**
 * Systolic and diastolic pressure in mmHg.
 */
public interface CRPBloodPressureChangeListener {

    void onBloodPressureChange(int sbp, int dbp);
}

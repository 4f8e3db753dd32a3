/*
 * Three heart-rate callbacks, one for each payload kind HeartRateParser reads: live rate,
 * measurement result and 24-hour record.
 */
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPHeartRateInfo;

/**
 * Heart rate while measuring (-1 when unknown), the result of a measurement and the 24-hour record.
 */
public interface CRPHeartRateChangeListener {

    void onMeasuring(int heartRate);

    void onMeasureComplete(CRPHeartRateInfo info);

    void on24HourMeasureResult(CRPHeartRateInfo info);
}

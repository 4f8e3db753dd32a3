/*
 * Sleep callbacks; the totals in CRPSleepInfo come from SleepParser, with past days counted from
 * 5-minute slots.
 */
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPSleepInfo;

/**
 * Sleep of the current night, and of past days when synced.
 */
public interface CRPSleepChangeListener {

    void onSleepChange(CRPSleepInfo info);

    /**
     * day is the day byte of the band's reply, as asked for with syncPastSleep.
     */
    void onPastSleepChange(int day, CRPSleepInfo info);
}

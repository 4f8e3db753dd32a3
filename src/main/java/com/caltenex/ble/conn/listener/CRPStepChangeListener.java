/*
 * Step callbacks; StepParser calls onStepChange for each payload that parses, and past-day replies
 * arrive with their day byte.
 */
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPStepInfo;

/**
 * Steps of today as they change, and of past days when synced.
 */
public interface CRPStepChangeListener {

    void onStepChange(CRPStepInfo info);

    /**
     * day is the day byte of the band's reply, as asked for with syncPastStep.
     */
    void onPastStepChange(int day, CRPStepInfo info);
}

/*
 * One call delivers the whole list at once; check it for null before iterating.
 */
package com.caltenex.ble.conn.callback;

import com.caltenex.ble.conn.bean.CRPAlarmClockInfo;

import java.util.List;

/**
 * The alarm clocks the band holds; null when it answers with none.
 */
public interface CRPDeviceAlarmClockCallback {

    void onAlarmClock(List<CRPAlarmClockInfo> alarmClocks);
}

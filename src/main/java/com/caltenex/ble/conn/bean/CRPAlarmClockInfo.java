/*
 * Immutable value holder: every field is set once in the constructor and only read back, with no
 * range check on hour, minute or repeatMode.
 */
package com.caltenex.ble.conn.bean;

/**
 * One alarm clock. repeatMode 0 rings once (today), 127 every day; other values are the week days
 * it repeats on, as the band codes them.
 */
public class CRPAlarmClockInfo {

    /**
     * id tells alarms apart and is stored as given, like the other fields.
     */
    private int id;
    private int hour;
    private int minute;
    private int repeatMode;
    private boolean enable;

    public CRPAlarmClockInfo(int id, int hour, int minute, int repeatMode, boolean enable) {
        this.id = id;
        this.hour = hour;
        this.minute = minute;
        this.repeatMode = repeatMode;
        this.enable = enable;
    }

    public int getId() {
        return id;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public boolean isEnable() {
        return enable;
    }
}

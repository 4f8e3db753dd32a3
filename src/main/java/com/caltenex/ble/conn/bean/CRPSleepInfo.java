/*
 * Immutable holder of three minute counts whose sum is the night: for example, 90 deep, 240 light
 * and 30 awake give 360 minutes, six hours.
 */
package com.caltenex.ble.conn.bean;

/**
 * Minutes of deep sleep, light sleep and waking in one night.
 */
public class CRPSleepInfo {

    private int deepTime;
    private int lightTime;
    private int awakeTime;

    public CRPSleepInfo(int deepTime, int lightTime, int awakeTime) {
        this.deepTime = deepTime;
        this.lightTime = lightTime;
        this.awakeTime = awakeTime;
    }

    public int getDeepTime() {
        return deepTime;
    }

    public int getLightTime() {
        return lightTime;
    }

    public int getAwakeTime() {
        return awakeTime;
    }
}

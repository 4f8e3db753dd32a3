/*
 * Pairs a list of readings with their spacing, so entry i lies i times timeInterval minutes after
 * the first: with an interval of 5, entry 3 is 15 minutes in. The list is stored without a copy.
 */
package com.caltenex.ble.conn.bean;

import java.util.List;

/**
 * Heart rates in beats per minute, one every timeInterval minutes; 0 marks a missed reading.
 */
public class CRPHeartRateInfo {

    private List<Integer> heartRateList;
    private int timeInterval;

    public CRPHeartRateInfo(List<Integer> heartRateList, int timeInterval) {
        this.heartRateList = heartRateList;
        this.timeInterval = timeInterval;
    }

    public List<Integer> getHeartRateList() {
        return heartRateList;
    }

    public int getTimeInterval() {
        return timeInterval;
    }
}

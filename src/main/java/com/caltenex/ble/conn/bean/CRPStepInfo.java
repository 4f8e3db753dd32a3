/*
 * Immutable holder of one day's totals. All three are ints set in the constructor, so distance is
 * in whole metres: 2.5 km is 2500.
 */
package com.caltenex.ble.conn.bean;

/**
 * Steps of one day, with the distance in metres and the energy in kilocalories.
 */
public class CRPStepInfo {

    private int steps;
    private int distance;
    private int calories;

    public CRPStepInfo(int steps, int distance, int calories) {
        this.steps = steps;
        this.distance = distance;
        this.calories = calories;
    }

    public int getSteps() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalories() {
        return calories;
    }
}

/*
 * GoalStepCommand parses an empty reply as 0, not -1, so 0 is the empty marker here.
 */
package com.caltenex.ble.conn.callback;

/**
 * Daily goal in steps.
 */
public interface CRPDeviceGoalStepCallback {

    void onGoalStep(int goalStep);
}

/*
 * A 15-second countdown that, on expiry, disconnects through a new GattRefresher.
 */
package com.caltenex.ble.conn.util;

import android.os.CountDownTimer;

import com.caltenex.ble.conn.dispatch.GattRefresher;

public class TimeoutTimer extends CountDownTimer {

    /**
     * 15 * 1000L is 15000 ms.
     */
    private static final long TIMEOUT_MS = 15 * 1000L;

    public TimeoutTimer() {
        // The tick interval equals the total time, so only onFinish matters
        this(TIMEOUT_MS, TIMEOUT_MS);
    }

    private TimeoutTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // Runs only after start() and only if cancel() has not been called before the 15 s pass.
        new GattRefresher().disconnect();
    }
}

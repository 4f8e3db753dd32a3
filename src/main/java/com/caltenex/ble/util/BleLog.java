/*
 * Debug logging under one fixed tag through android.util.Log.
 */
package com.caltenex.ble.util;

import android.util.Log;

public class BleLog {

    private static final String TAG = "CRPBle";

    private BleLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}

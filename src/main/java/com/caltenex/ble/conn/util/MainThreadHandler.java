/*
 * Runs a Runnable on the Android main thread through a static main-looper Handler.
 */
package com.caltenex.ble.conn.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler {
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void postOnMainThread(Runnable runnable, long delayMillis) {
        // On the main thread the runnable runs at once and delayMillis is ignored, e.g. 500 still
        // runs immediately.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            if (delayMillis <= 0) {
                handler.post(runnable);
            } else {
                handler.postDelayed(runnable, delayMillis);
            }
        }
    }
}

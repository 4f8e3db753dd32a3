/*
 * Static guard that throws for any string the platform's Bluetooth address check rejects; a valid
 * address returns with no effect.
 */
package com.caltenex.ble.common;

import android.bluetooth.BluetoothAdapter;

public class BleAddressChecker {

    /**
     * Private, so the class is used only through its static method.
     */
    private BleAddressChecker() {
    }

    /**
     * Throws IllegalArgumentException unless address is a Bluetooth address such as
     * "00:11:22:AA:BB:CC" (upper-case hex).
     */
    public static void check(String address) {
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            throw new IllegalArgumentException("not a Bluetooth address: " + address);
        }
    }
}

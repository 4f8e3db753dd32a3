/*
 * Wraps a BluetoothAdapter that may be null. It reports whether Bluetooth exists and is on, and it
 * passes device lookups by address and the bonded-device list straight to the adapter.
 */
package com.caltenex.ble.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.support.annotation.Nullable;

import java.util.Set;

/**
 * Bluetooth helper.
 */
public class BluetoothHelper {

    private final BluetoothAdapter adapter;

    public BluetoothHelper(@Nullable BluetoothAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Precondition: isSupported() must be true, because the adapter is called directly here and in
     * getBondedDevices.
     */
    public BluetoothDevice getDevice(String address) {
        return adapter.getRemoteDevice(address);
    }

    public boolean isSupported() {
        return adapter != null;
    }

    public boolean isEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    public Set<BluetoothDevice> getBondedDevices() {
        return adapter.getBondedDevices();
    }
}

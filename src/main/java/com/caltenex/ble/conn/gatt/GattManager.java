/*
 * Eager singleton holding one BluetoothGatt in a volatile field. ConnectionContext stores it as
 * soon as a link reports connected, before services are discovered, so a newer link overwrites it.
 */
package com.caltenex.ble.conn.gatt;

import android.bluetooth.BluetoothGatt;

/**
 * Keeps the GATT of the last link that came up, for the classes that write, read, disconnect and
 * close.
 */
public class GattManager {

    private static final GattManager INSTANCE = new GattManager();

    private volatile BluetoothGatt bluetoothGatt;

    private GattManager() {
    }

    public static GattManager getInstance() {
        return INSTANCE;
    }

    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }

    public void setBluetoothGatt(BluetoothGatt bluetoothGatt) {
        this.bluetoothGatt = bluetoothGatt;
    }
}

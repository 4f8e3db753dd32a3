/*
 * Each device object wraps a BluetoothDevice and reports its name, its MAC address and whether it
 * is connected; disconnect ends what connect opened.
 */
package com.caltenex.ble.conn;

import android.bluetooth.BluetoothDevice;

/**
 * A wristband found by its Bluetooth address; connect() gives the connection to talk to it.
 */
public interface CRPBleDevice {

    String getName();

    String getMacAddress();

    boolean isConnected();

    BluetoothDevice getBluetoothDevice();

    CRPBleConnection connect();

    void disconnect();
}

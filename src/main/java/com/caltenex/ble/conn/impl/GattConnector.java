/*
 * Opens a GATT connection with the shared ConnectionContext as its callback and returns the single
 * BleConnectionImpl made at construction.
 */
package com.caltenex.ble.conn.impl;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.caltenex.ble.conn.BleConnector;
import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.dispatch.GattRefresher;

public class GattConnector implements BleConnector {

    private Context context;

    private BluetoothDevice device;

    private ConnectionContext connectionContext;

    private CRPBleConnection connection;

    public GattConnector(Context context, BluetoothDevice device,
                         ConnectionContext connectionContext) {
        this.context = context;
        this.device = device;
        this.connectionContext = connectionContext;

        connection = new BleConnectionImpl(this.connectionContext);
    }

    @Override
    public CRPBleConnection connect() {
        // autoConnect is false, so Android attempts a direct connection; the same connection
        // object is returned on every call.
        device.connectGatt(context, false, connectionContext);
        return connection;
    }

    @Override
    public void disconnect() {
        // Uses neither device nor context; disconnecting is left to a new GattRefresher.
        new GattRefresher().disconnect();
    }
}

/*
 * Wraps one BluetoothDevice and creates a private ConnectionContext and GattConnector for it at
 * construction. connect checks the address, then delegates to the connector, while isConnected
 * asks the system BluetoothManager for the GATT state. Equality and hash code follow the wrapped
 * device.
 */
package com.caltenex.ble.conn.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.caltenex.ble.common.BleAddressChecker;
import com.caltenex.ble.conn.BleConnector;
import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.CRPBleDevice;

public class BleDeviceImpl implements CRPBleDevice {

    private Context context;
    private BluetoothDevice device;
    private BluetoothManager bluetoothManager;
    private BleConnector connector;

    public BleDeviceImpl(Context context, BluetoothDevice device,
                         BluetoothManager bluetoothManager) {
        this.context = context;
        this.device = device;
        this.bluetoothManager = bluetoothManager;

        // A fresh ConnectionContext per device object; the connector builds its BleConnectionImpl
        // around it, so connection state and callbacks are kept per BleDeviceImpl.
        ConnectionContext connectionContext = new ConnectionContext();
        connector = new GattConnector(this.context, this.device, connectionContext);
    }

    @Override
    public String getName() {
        return device.getName();
    }

    @Override
    public String getMacAddress() {
        return device.getAddress();
    }

    @Override
    public boolean isConnected() {
        // Asks the system BluetoothManager for the GATT profile state rather than the
        // ConnectionContext, so this reflects the system's view of the link.
        return bluetoothManager.getConnectionState(device, BluetoothProfile.GATT)
                == BluetoothProfile.STATE_CONNECTED;
    }

    @Override
    public BluetoothDevice getBluetoothDevice() {
        return device;
    }

    @Override
    public CRPBleConnection connect() {
        // The address is checked before any GATT connect is attempted; what happens on a bad
        // address is up to BleAddressChecker.
        BleAddressChecker.check(device.getAddress());
        return connector.connect();
    }

    @Override
    public void disconnect() {
        connector.disconnect();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof BleDeviceImpl)) {
            return false;
        }

        BleDeviceImpl bleDevice = (BleDeviceImpl) o;
        // Both equals and hashCode go through the wrapped device, so two wrappers of the same
        // BluetoothDevice are equal and hash alike.
        return device.equals(bleDevice.getBluetoothDevice());
    }

    @Override
    public int hashCode() {
        return device.hashCode();
    }
}

/*
 * Snapshot of one device's characteristics, taken when the object is built from a discovered GATT.
 * Every lookup runs once in the constructor and the fields are final, so a later rediscovery needs
 * a new BleConnection. ConnectionContext builds one in onServicesDiscovered and makes it current;
 * the getters only hand back what was found then.
 */
package com.caltenex.ble.conn.connection;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.caltenex.ble.util.BleUuids;

import java.util.UUID;

/**
 * The band's characteristics, looked up by BleUuids in the services of a discovered GATT. Those
 * the band lacks are null.
 */
public class BleConnection {

    /**
     * Taken from the GATT at construction, so it stays the device of that link.
     */
    private final BluetoothDevice device;
    private final BluetoothGattCharacteristic writeCharacteristic;
    private final BluetoothGattCharacteristic noResponseCharacteristic;
    private final BluetoothGattCharacteristic notifyCharacteristic;
    private final BluetoothGattCharacteristic stepCharacteristic;
    private final BluetoothGattCharacteristic heartRateCharacteristic;
    private final BluetoothGattCharacteristic firmwareVersionCharacteristic;
    private final BluetoothGattCharacteristic batteryCharacteristic;

    public BleConnection(BluetoothGatt gatt) {
        device = gatt.getDevice();
        // The four band characteristics share SERVICE_UUID; a missing one leaves only its own
        // field null and does not affect the others.
        writeCharacteristic = find(gatt, BleUuids.SERVICE_UUID, BleUuids.WRITE_CHARACTERISTIC_UUID);
        noResponseCharacteristic = find(gatt, BleUuids.SERVICE_UUID,
                BleUuids.NO_RESPONSE_CHARACTERISTIC_UUID);
        notifyCharacteristic = find(gatt, BleUuids.SERVICE_UUID,
                BleUuids.NOTIFY_CHARACTERISTIC_UUID);
        stepCharacteristic = find(gatt, BleUuids.SERVICE_UUID, BleUuids.STEP_CHARACTERISTIC_UUID);
        // Heart rate, firmware version and battery each come from their own service, so a band
        // without one of these services gives null for that field alone.
        heartRateCharacteristic = find(gatt, BleUuids.HEART_RATE_SERVICE_UUID,
                BleUuids.HEART_RATE_CHARACTERISTIC_UUID);
        firmwareVersionCharacteristic = find(gatt, BleUuids.DEVICE_INFO_SERVICE_UUID,
                BleUuids.FIRMWARE_VERSION_CHARACTERISTIC_UUID);
        batteryCharacteristic = find(gatt, BleUuids.BATTERY_SERVICE_UUID,
                BleUuids.BATTERY_CHARACTERISTIC_UUID);
    }

    /**
     * Gives null both when the service is absent and when the service lacks the characteristic, so
     * callers cannot tell these two cases apart.
     */
    private static BluetoothGattCharacteristic find(BluetoothGatt gatt, UUID serviceUuid,
                                                    UUID characteristicUuid) {
        BluetoothGattService service = gatt.getService(serviceUuid);
        return service == null ? null : service.getCharacteristic(characteristicUuid);
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * Any of these getters may return null; check before writing to, reading or subscribing to the
     * characteristic.
     */
    public BluetoothGattCharacteristic getWriteCharacteristic() {
        return writeCharacteristic;
    }

    public BluetoothGattCharacteristic getNoResponseCharacteristic() {
        return noResponseCharacteristic;
    }

    public BluetoothGattCharacteristic getNotifyCharacteristic() {
        return notifyCharacteristic;
    }

    public BluetoothGattCharacteristic getStepCharacteristic() {
        return stepCharacteristic;
    }

    public BluetoothGattCharacteristic getHeartRateCharacteristic() {
        return heartRateCharacteristic;
    }

    public BluetoothGattCharacteristic getFirmwareVersionCharacteristic() {
        return firmwareVersionCharacteristic;
    }

    public BluetoothGattCharacteristic getBatteryCharacteristic() {
        return batteryCharacteristic;
    }
}

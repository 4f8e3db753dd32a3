/*
 * Turns on notifications in a fixed chain of descriptor writes, one at a time: the notify
 * characteristic, then the step characteristic, then the heart-rate characteristic when the
 * connection has one. enableNotifications starts the chain. Each onDescriptorWrite call starts the
 * next write, chosen by which characteristic the finished descriptor belongs to. onDescriptorWrite
 * returns true only once the chain has ended, and a missing connection or a failed step
 * disconnects the GATT.
 */
package com.caltenex.ble.conn.dispatch;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.caltenex.ble.conn.connection.BleConnection;
import com.caltenex.ble.util.BleUuids;

import java.util.UUID;

/**
 * Notification 启用器
 *
 */
public class NotificationEnabler extends GattOperation {

    /**
     * Returns false when any argument is null or either call fails. True only means the descriptor
     * write was started, since its outcome arrives later in onDescriptorWrite.
     */
    private boolean enableNotification(BluetoothGatt bluetoothGatt,
                                       BluetoothGattCharacteristic characteristic, byte[] value) {
        if (bluetoothGatt == null || characteristic == null || value == null) {
            return false;
        }
        boolean isSetNotification = bluetoothGatt.setCharacteristicNotification(characteristic, true);
        if (!isSetNotification) {
            return false;
        }

        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BleUuids.CLIENT_CHARACTERISTIC_CONFIG_UUID);
        // The client characteristic configuration descriptor has to be written for the device to
        // send notifications, because setCharacteristicNotification only enables them on the phone
        // side.
        descriptor.setValue(value);

        return bluetoothGatt.writeDescriptor(descriptor);
    }

    public NotificationEnabler() {
        super();
    }

    public void enableNotifications(BluetoothGatt bluetoothGatt) {
        BleConnection bleConnection = getCurrentConnection();

        // Starts as true so that only a failed enable, or a missing connection, leads to the
        // disconnect below.
        boolean isEnableSuccess = true;
        if (bleConnection != null) {
            BluetoothGattCharacteristic notifyCharacteristic = bleConnection.getNotifyCharacteristic();
            isEnableSuccess = enableNotification(bluetoothGatt, notifyCharacteristic, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        }

        if (bleConnection == null || !isEnableSuccess) {
            disconnectGatt();
        }
    }

    /**
     * 某个 Descriptor 写入完后，通知向下一个 Descriptor 写入
     * 全部 notification 开启完成时返回 true
     */
    public boolean onDescriptorWrite(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor descriptor) {
        boolean isEnableSuccess = true;
        boolean isEnableHeartRateFinished = false;

        BleConnection bleConnection = getCurrentConnection();
        if (bleConnection == null) {
            isEnableSuccess = true;
        } else {
            UUID characteristicUuid = descriptor.getCharacteristic().getUuid();
            // For example, a finished notify write starts the step write, and a finished step
            // write either starts the heart-rate write or ends the chain at once.
            if (BleUuids.NOTIFY_CHARACTERISTIC_UUID.equals(characteristicUuid)) {
                BluetoothGattCharacteristic stepCharacteristic = bleConnection.getStepCharacteristic();
                isEnableSuccess = enableNotification(bluetoothGatt,
                        stepCharacteristic, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            } else if (BleUuids.STEP_CHARACTERISTIC_UUID.equals(characteristicUuid)) {
                BluetoothGattCharacteristic heartRateCharacteristic = bleConnection.getHeartRateCharacteristic();
                if (heartRateCharacteristic == null) {
                    // 没有心率特征时直接完成
                    isEnableHeartRateFinished = true;
                } else {
                    isEnableSuccess = enableNotification(bluetoothGatt,
                            heartRateCharacteristic, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                }
            } else if (BleUuids.HEART_RATE_CHARACTERISTIC_UUID.equals(characteristicUuid)) {
                // A finished heart-rate write ends the chain. A descriptor of any other
                // characteristic gives false without a disconnect.
                isEnableHeartRateFinished = true;
            }
        }

        // With no connection, isEnableSuccess stays true, but the GATT is still disconnected and
        // false is returned.
        if (bleConnection == null || !isEnableSuccess) {
            disconnectGatt();
        }

        return isEnableSuccess && isEnableHeartRateFinished;
    }
}

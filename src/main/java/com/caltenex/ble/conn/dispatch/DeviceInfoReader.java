/*
 * Reads the step, firmware-version and battery characteristics one at a time through the shared
 * CommandQueue. requestStep and the battery and firmware setters each enqueue a type-1 command
 * whose single byte, 0x10, 0x12 or 0x11, equals the 16, 18 or 17 that readCharacteristicByType
 * switches on to pick a characteristic from the current connection. A started read finishes in
 * onCharacteristicRead, which hands the value to the matching parser or callback. It then calls
 * executeNext so the queue can move on.
 */
package com.caltenex.ble.conn.dispatch;

import android.bluetooth.BluetoothGattCharacteristic;

import com.caltenex.ble.conn.callback.CRPDeviceBatteryCallback;
import com.caltenex.ble.conn.callback.CRPDeviceFirmwareVersionCallback;
import com.caltenex.ble.conn.connection.BleConnection;
import com.caltenex.ble.conn.gatt.GattManager;
import com.caltenex.ble.conn.listener.CRPStepChangeListener;
import com.caltenex.ble.conn.parser.StepParser;
import com.caltenex.ble.conn.queue.CommandElement;
import com.caltenex.ble.conn.queue.CommandQueue;
import com.caltenex.ble.upgrade.firmware.FirmwareUpgradeChecker;
import com.caltenex.ble.util.BleUuids;
import com.caltenex.ble.util.FirmwareVersionStore;

import java.util.UUID;

/**
 * 设备信息读取器
 *
 */

public class DeviceInfoReader extends GattOperation {

    private StepParser stepParser;
    private CRPDeviceFirmwareVersionCallback firmwareVersionCallback;
    private CRPDeviceBatteryCallback batteryCallback;
    private CRPStepChangeListener stepChangeListener;

    public DeviceInfoReader() {
        super();
        stepParser = new StepParser();
    }

    /**
     * 将固件版本交给升级模块处理
     *
     * @param firmwareVersion
     */
    private void upgradeFirmware(String firmwareVersion) {
        // The checker gets the same callback that has just received the version.
        FirmwareUpgradeChecker.getInstance().check(firmwareVersion, firmwareVersionCallback);
    }

    private void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        // The GATT object comes from GattManager, not from the connection. A false return means
        // the read could not start, so the GATT is disconnected, and nothing here calls
        // executeNext in that case.
        boolean isSuccess = GattManager.getInstance().getBluetoothGatt().readCharacteristic(characteristic);
        if (!isSuccess) {
            disconnectGatt();
        }
    }

    /**
     * 向下位机发送读取请求 0x10
     * <p>
     * 读取结果在 onCharacteristicRead 中处理
     */
    public void requestStep() {
        byte[] value = new byte[]{0x10};
        CommandElement request = new CommandElement(1, value);
        CommandQueue.getInstance().addCommand(request);
    }


    /**
     * 根据GATT服务读取到需要读取的类型
     *
     * @param characteristicType 需要读取的类型
     */
    public void readCharacteristicByType(int characteristicType) {
        // With no current connection the request is skipped and the queue advanced, so later
        // commands do not wait on a read that cannot happen.
        BleConnection connectedHandle = getCurrentConnection();
        if (connectedHandle == null) {
            // 继续执行下一个命令
            CommandQueue.getInstance().executeNext();
        } else {
            BluetoothGattCharacteristic characteristic;
            switch (characteristicType) {
                case 16:
                    characteristic = connectedHandle.getStepCharacteristic();
                    break;
                case 17:
                    characteristic = connectedHandle.getFirmwareVersionCharacteristic();
                    break;
                case 18:
                    characteristic = connectedHandle.getBatteryCharacteristic();
                    break;
                // 不支持的类型
                default:
                    // An unknown type is skipped the same way, with no read started.
                    CommandQueue.getInstance().executeNext();
                    return;
            }

            readCharacteristic(characteristic);
        }
    }

    public void onCharacteristicRead(BluetoothGattCharacteristic characteristic) {
        byte[] value = characteristic.getValue();
        // An empty or null read is not handed on, but the queue still moves on.
        if (value == null || value.length <= 0) {
            CommandQueue.getInstance().executeNext();
            return;
        }
        // A UUID matching none of the three is ignored, but executeNext still runs below.
        UUID characteristicUuid = characteristic.getUuid();

        if (BleUuids.FIRMWARE_VERSION_CHARACTERISTIC_UUID.equals(characteristicUuid)) {
            // The bytes are decoded with the platform default charset. The string is then stored,
            // passed to the callback and checked for upgrade, in that order.
            String firmwareVersion = new String(value);
            FirmwareVersionStore.save(firmwareVersion);
            firmwareVersionCallback.onDeviceFirmwareVersion(firmwareVersion);

            upgradeFirmware(firmwareVersion);
        } else if (BleUuids.BATTERY_CHARACTERISTIC_UUID.equals(characteristicUuid)) {
            // Only the first byte is used, and it is passed signed.
            batteryCallback.onDeviceBattery(value[0]);
        } else if (BleUuids.STEP_CHARACTERISTIC_UUID.equals(characteristicUuid)) {
            stepParser.parseStepChange(value, stepChangeListener);
        }

        // 读取完毕后，应发消息指示任务队列，开始执行下一个任务
        CommandQueue.getInstance().executeNext();
    }

    public void setBatteryCallback(CRPDeviceBatteryCallback batteryCallback) {
        this.batteryCallback = batteryCallback;
        // Setting the callback also queues one battery read, so each call reads the level again.
        // setStepChangeListener, by contrast, queues nothing.
        byte[] value = new byte[]{0x12};
        CommandElement request = new CommandElement(1, value);
        CommandQueue.getInstance().addCommand(request);
    }

    /**
     * 获取设备固件版本
     *
     * @param firmwareVersionCallback
     */
    public void setFirmwareVersionCallback(CRPDeviceFirmwareVersionCallback firmwareVersionCallback) {
        this.firmwareVersionCallback = firmwareVersionCallback;
        // Follows the same pattern as setBatteryCallback, with the firmware-version type.
        byte[] value = new byte[]{0x11};
        CommandElement request = new CommandElement(1, value);
        CommandQueue.getInstance().addCommand(request);
    }

    public void setStepChangeListener(CRPStepChangeListener stepChangeListener) {
        this.stepChangeListener = stepChangeListener;
    }
}

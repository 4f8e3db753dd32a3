/*
 * Sends byte arrays to the device in chunks of at most 20 bytes through one shared instance. send
 * only queues the data as a type-0 CommandElement. startSend begins a transfer, and each
 * continueSend call writes the next chunk. offset, data, ready and commandType carry the transfer
 * between calls. Once no bytes remain, finishSend resets offset and ready and triggers executeNext
 * so the queue can run its next command.
 */
package com.caltenex.ble.conn.dispatch;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.caltenex.ble.conn.connection.BleConnection;
import com.caltenex.ble.conn.gatt.GattManager;
import com.caltenex.ble.conn.util.MainThreadHandler;
import com.caltenex.ble.conn.listener.CRPBleSendStateListener;
import com.caltenex.ble.conn.queue.CommandElement;
import com.caltenex.ble.conn.queue.CommandQueue;

/**
 * BLE 数据发送器
 *
 */

public class PacketSender extends GattOperation {

    /**
     * 数据包最大长度
     */
    private static final int PACKET_SIZE = 20;
    /**
     * 重发延迟
     */
    private static final int RETRY_DELAY_MS = 200;

    /**
     * Created on the first getInstance call and shared by all later callers.
     */
    private static PacketSender instance;

    /**
     * 已发数据开始的索引
     */
    private int offset;
    /**
     * 是否可以开始新的发送
     */
    private boolean ready;
    private byte[] data;
    private CRPBleSendStateListener sendStateListener;
    /**
     * 数据命令类型
     */
    private int commandType;

    private PacketSender() {
        offset = 0;
        data = null;
        ready = true;
    }

    public static PacketSender getInstance() {
        if (instance == null) {
            instance = new PacketSender();
        }
        return instance;
    }

    private void notifySendState(int state) {
        // Only command type 99 reports to the send-state listener, but every finished send
        // advances the queue.
        if (commandType == 99
                && sendStateListener != null) {
            sendStateListener.onSendStateChange(state);
        }
        // 数据发送完毕后，表示第一个任务执行完毕，可以开始新任务
        CommandQueue.getInstance().executeNext();
    }

    /**
     * 发送数据
     */
    private void sendNextChunk() {
        int maxSize = PACKET_SIZE;

        // For example, 45 bytes go out as chunks of 20, 20 and 5. The call after the last chunk
        // finds 0 remaining and finishes, so finishing takes one call more than the number of
        // chunks.
        int remaining = data.length - offset;

        if (remaining <= PACKET_SIZE) {
            if (remaining > 0) {
                maxSize = remaining;
            } else {
                finishSend();
                return;
            }
        }

        BluetoothGattCharacteristic characteristic = getWriteCharacteristic();
        BluetoothGatt bluetoothGatt = GattManager.getInstance().getBluetoothGatt();

        if (characteristic == null || bluetoothGatt == null) {
            disconnectGatt();
            return;
        }

        byte[] value = new byte[maxSize];
        System.arraycopy(data, offset, value, 0, value.length);

        characteristic.setValue(value);
        boolean isSuccess = bluetoothGatt.writeCharacteristic(characteristic);
        // offset moves only when the write was started. A refused write is retried with the same
        // chunk after 200 ms.
        if (isSuccess) {
            offset += maxSize;
        } else {
            MainThreadHandler.postOnMainThread(new Runnable() {
                @Override
                public void run() {
                    sendNextChunk();
                }
            }, RETRY_DELAY_MS);
        }
    }

    private BluetoothGattCharacteristic getWriteCharacteristic() {
        BluetoothGattCharacteristic characteristic = null;

        BleConnection connectedHandle = getCurrentConnection();
        if (connectedHandle == null) {
            return null;
        }

        // 113 is the type startSend sets for data starting with 0xFF 0xFF, and that data goes
        // through the no-response characteristic.
        if (commandType == 113) {
            characteristic = connectedHandle.getNoResponseCharacteristic();
            // 无回应写入
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        } else {
            characteristic = connectedHandle.getWriteCharacteristic();
        }

        return characteristic;
    }

    private void finishSend() {
        offset = 0;
        ready = true;

        notifySendState(1);
    }

    /**
     * Ends an unfinished transfer when the link goes, so the next connection can send.
     */
    public void cancelSend() {
        // Unlike finishSend, it neither notifies the listener nor advances the queue.
        offset = 0;
        ready = true;
    }

    public void setSendStateListener(CRPBleSendStateListener sendStateListener) {
        this.sendStateListener = sendStateListener;
    }

    public void send(byte[] data) {
        if (data == null) {
            return;
        }

        CommandElement request = new CommandElement(0, data);
        CommandQueue.getInstance().addCommand(request);
    }

    /**
     * 继续发送数据
     */
    public void continueSend() {
        sendNextChunk();
    }

    public void startSend(byte[] data) {
        // While a transfer is running, ready is false and data passed here is ignored.
        if (ready) {
            // 以 0xFF 0xFF 开头的数据单独处理
            if ((data[0] & 0XFF) == 0XFF && (data[1] & 0XFF) == 0XFF) {
                commandType = 113;
            } else {
                // The fifth byte is taken signed, so raw values above 127 become negative type
                // codes.
                commandType = data[4];
            }

            this.data = data;
            ready = false;
            // Only the first chunk is written here, and each later chunk needs a continueSend
            // call.
            sendNextChunk();
        }
    }
}

/*
 * Turns the platform's GATT callbacks into the connection state and readiness the rest of the
 * library uses. Reads go to DeviceInfoReader, notifications to CommandReceiver, descriptor writes
 * to NotificationEnabler and write completions to PacketSender. The state moves from disconnected
 * to connecting to connected and back, and each change reaches the one listener. Shared singletons
 * (GattManager, ConnectionManager, CommandQueue, PacketSender) carry the link to other classes, so
 * one link is served at a time.
 */
package com.caltenex.ble.conn.impl;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.caltenex.ble.conn.connection.BleConnection;
import com.caltenex.ble.conn.connection.ConnectionManager;
import com.caltenex.ble.conn.dispatch.CommandReceiver;
import com.caltenex.ble.conn.dispatch.DeviceInfoReader;
import com.caltenex.ble.conn.dispatch.GattRefresher;
import com.caltenex.ble.conn.dispatch.NotificationEnabler;
import com.caltenex.ble.conn.dispatch.PacketSender;
import com.caltenex.ble.conn.gatt.GattManager;
import com.caltenex.ble.conn.listener.CRPBleConnectionStateListener;
import com.caltenex.ble.conn.queue.CommandQueue;
import com.caltenex.ble.conn.util.MainThreadHandler;
import com.caltenex.ble.conn.util.TimeoutTimer;

/**
 * The GATT callback of one device and the state of its connection. When the link comes up the
 * GATT is kept, the 15 s TimeoutTimer starts and the services are discovered; they give the
 * BleConnection, made current, and NotificationEnabler's chain switches notifications on. The
 * chain's end makes the connection ready: the timer stops, the state is connected and the queued
 * commands run. When the link goes, the queue stops, an unfinished send ends and the GATT is
 * refreshed and closed.
 */
public class ConnectionContext extends BluetoothGattCallback {

    /**
     * Bound to the main looper, so runnables posted to it run on the main thread whatever thread
     * the callback came on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final DeviceInfoReader deviceInfoReader = new DeviceInfoReader();
    private final CommandReceiver commandReceiver = new CommandReceiver();
    private final NotificationEnabler notificationEnabler = new NotificationEnabler();
    /**
     * Made and used on the main thread only, as CountDownTimer needs a looper.
     */
    private TimeoutTimer timeoutTimer;
    /**
     * volatile because callbacks write it on one thread while getConnectionState may read it on
     * another.
     */
    private volatile int connectionState = CRPBleConnectionStateListener.STATE_DISCONNECTED;
    /**
     * Holds a single listener: setting another replaces it, and null silences state reports, since
     * changeState checks for null.
     */
    private CRPBleConnectionStateListener connectionStateListener;

    public DeviceInfoReader getDeviceInfoReader() {
        return deviceInfoReader;
    }

    public CommandReceiver getCommandReceiver() {
        return commandReceiver;
    }

    public int getConnectionState() {
        return connectionState;
    }

    public void setConnectionStateListener(CRPBleConnectionStateListener connectionStateListener) {
        this.connectionStateListener = connectionStateListener;
    }

    /**
     * The field is written before the listener is told, so a listener that calls
     * getConnectionState already sees the new state.
     */
    private void changeState(int state) {
        connectionState = state;
        if (connectionStateListener != null) {
            connectionStateListener.onConnectionStateChange(state);
        }
    }

    private void startTimeout() {
        MainThreadHandler.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Created lazily inside the posted runnable, so construction happens on the main
                // thread.
                if (timeoutTimer == null) {
                    timeoutTimer = new TimeoutTimer();
                }
                // Cancelling first makes a second start restart the count rather than run two
                // timers.
                timeoutTimer.cancel();
                timeoutTimer.start();
            }
        }, 0);
    }

    private void cancelTimeout() {
        MainThreadHandler.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                // If no timer was ever started there is nothing to cancel.
                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                }
            }
        }, 0);
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Only newState decides the branch; states other than connected and disconnected change
        // nothing here.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            // Stored before discovery so other classes can reach the GATT during setup.
            GattManager.getInstance().setBluetoothGatt(gatt);
            changeState(CRPBleConnectionStateListener.STATE_CONNECTING);
            startTimeout();
            // Discovery continues in onServicesDiscovered; the timeout covers the whole setup
            // until notifications are on.
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // The queue and any running send are stopped before the connection is dropped and the
            // GATT is closed, so no new write targets a closing GATT; the listener hears of it
            // last.
            cancelTimeout();
            CommandQueue.getInstance().setReady(false);
            PacketSender.getInstance().cancelSend();
            ConnectionManager.getInstance().setCurrentConnection(null);
            new GattRefresher().refreshAndClose();
            changeState(CRPBleConnectionStateListener.STATE_DISCONNECTED);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // Replaces any earlier connection, even one whose characteristics are partly null.
        ConnectionManager.getInstance().setCurrentConnection(new BleConnection(gatt));
        // Each descriptor write this starts comes back through onDescriptorWrite.
        notificationEnabler.enableNotifications(gatt);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
                                  int status) {
        // true only at the end of the chain; earlier descriptor writes only move the chain on.
        if (notificationEnabler.onDescriptorWrite(gatt, descriptor)) {
            cancelTimeout();
            changeState(CRPBleConnectionStateListener.STATE_CONNECTED);
            // Readiness comes after the state change, so queued commands start once listeners
            // already see connected.
            CommandQueue.getInstance().setReady(true);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt,
                                        BluetoothGattCharacteristic characteristic) {
        // Every notification goes to CommandReceiver, whichever characteristic sent it.
        commandReceiver.onCharacteristicChanged(characteristic);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt,
                                     BluetoothGattCharacteristic characteristic, int status) {
        // Every read result goes to DeviceInfoReader, whichever characteristic was read.
        deviceInfoReader.onCharacteristicRead(characteristic);
    }

    /**
     * The next chunk is posted to the main thread even from the main thread: PacketSender moves
     * its offset only after writeCharacteristic has returned, so it must not start inside that
     * call.
     */
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt,
                                      BluetoothGattCharacteristic characteristic, int status) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                PacketSender.getInstance().continueSend();
            }
        });
    }
}

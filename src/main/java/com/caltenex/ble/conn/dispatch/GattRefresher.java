/*
 * Posts either a disconnect or a refresh-and-close of GattManager's BluetoothGatt to the main
 * thread with no delay. refreshAndClose first calls BluetoothGatt's non-public refresh method
 * through reflection and then closes. Each runnable reads the GATT when it runs and does nothing
 * if it is null.
 */
package com.caltenex.ble.conn.dispatch;

import android.bluetooth.BluetoothGatt;

import com.caltenex.ble.conn.gatt.GattManager;
import com.caltenex.ble.conn.util.MainThreadHandler;
import com.caltenex.ble.util.BleLog;

import java.lang.reflect.Method;

public class GattRefresher {

    /**
     * Any exception from the lookup or the call is logged and gives false.
     */
    private boolean refreshCache(final BluetoothGatt bluetoothGatt) {
        try {
            final Method refresh = BluetoothGatt.class.getMethod("refresh");
            if (refresh != null) {
                final boolean isSuccess = (Boolean) refresh.invoke(bluetoothGatt);
                BleLog.d("refreshDeviceCache, is success:  " + isSuccess);
                return isSuccess;
            }
        } catch (Exception e) {
            BleLog.d("exception occur while refreshing device: " + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    public void disconnect() {
        MainThreadHandler.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                BluetoothGatt bluetoothGatt = GattManager.getInstance().getBluetoothGatt();
                if (bluetoothGatt != null) {
                    bluetoothGatt.disconnect();
                }
            }
        }, 0);
    }

    public void refreshAndClose() {
        MainThreadHandler.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                BluetoothGatt bluetoothGatt = GattManager.getInstance().getBluetoothGatt();
                if (bluetoothGatt != null) {
                    // The refresh result is ignored and close still follows. Refreshing has to
                    // happen first because close releases the same GATT object.
                    refreshCache(bluetoothGatt);
                }
                if (bluetoothGatt != null) {
                    bluetoothGatt.close();
                }
            }
        }, 0);
    }
}

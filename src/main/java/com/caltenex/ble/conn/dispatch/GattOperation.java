/*
 * Base for the GATT helpers, giving them the connection held by the ConnectionManager singleton
 * and a disconnect that a new GattRefresher posts to the main thread.
 */
package com.caltenex.ble.conn.dispatch;

import com.caltenex.ble.conn.connection.BleConnection;
import com.caltenex.ble.conn.connection.ConnectionManager;

/**
 * GATT 操作封装
 *
 */
public abstract class GattOperation {

    /**
     * 获取当前 BLE 连接
     *
     * @return BLE 连接
     */
    protected BleConnection getCurrentConnection() {
        return ConnectionManager.getInstance().getCurrentConnection();
    }

    protected void disconnectGatt() {
        GattRefresher gattRefresher = new GattRefresher();
        gattRefresher.disconnect();
    }
}

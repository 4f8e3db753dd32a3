/*
 * Answer to CRPBleConnection.queryQuickView, as a plain on/off flag.
 */
package com.caltenex.ble.conn.callback;

/**
 * Whether quick view is switched on.
 */
public interface CRPDeviceQuickViewCallback {

    void onQuickView(boolean isOpen);
}

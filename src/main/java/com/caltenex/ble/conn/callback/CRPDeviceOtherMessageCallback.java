/*
 * A boolean answer has no value for an empty reply, unlike the int callbacks.
 */
package com.caltenex.ble.conn.callback;

/**
 * Whether other message reminders are switched on.
 */
public interface CRPDeviceOtherMessageCallback {

    void onOtherMessage(boolean isOpen);
}

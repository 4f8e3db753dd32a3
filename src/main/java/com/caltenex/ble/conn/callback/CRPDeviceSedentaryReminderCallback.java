/*
 * Answer to CRPBleConnection.querySedentaryReminder, as a plain on/off flag.
 */
package com.caltenex.ble.conn.callback;

/**
 * Whether the sedentary reminder is switched on.
 */
public interface CRPDeviceSedentaryReminderCallback {

    void onSedentaryReminder(boolean isOpen);
}

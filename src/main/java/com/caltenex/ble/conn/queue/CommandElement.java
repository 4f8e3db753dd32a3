/*
 * Immutable pair of type and payload that CommandQueue holds. The array is stored as given, so
 * changing it after queuing changes what runs.
 */
package com.caltenex.ble.conn.queue;

/**
 * A queued command: type 0 writes value to the band, type 1 reads the characteristic value[0]
 * names (DeviceInfoReader.readCharacteristicByType).
 */
public class CommandElement {

    private final int type;
    private final byte[] value;

    public CommandElement(int type, byte[] value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public byte[] getValue() {
        return value;
    }
}

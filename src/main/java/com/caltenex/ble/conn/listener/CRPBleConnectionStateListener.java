/*
 * Three state constants, 0 to 2, and the one callback that carries each change of state as one of
 * them.
 */
package com.caltenex.ble.conn.listener;

/**
 * Connection state of the band. CONNECTING covers the time from the link coming up until the
 * services are found and notifications are on; only then is the state CONNECTED.
 */
public interface CRPBleConnectionStateListener {

    int STATE_DISCONNECTED = 0;
    int STATE_CONNECTING = 1;
    int STATE_CONNECTED = 2;

    void onConnectionStateChange(int state);
}

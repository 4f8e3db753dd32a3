/*
 * Process-wide singleton created eagerly. The field is volatile, so a connection set from the GATT
 * callback is seen by other threads that read it, and ConnectionContext clears it when the link
 * goes.
 */
package com.caltenex.ble.conn.connection;

/**
 * Holds the connection commands go to: set once the services are discovered, null while there is
 * none.
 */
public class ConnectionManager {

    private static final ConnectionManager INSTANCE = new ConnectionManager();

    private volatile BleConnection currentConnection;

    private ConnectionManager() {
    }

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }

    public BleConnection getCurrentConnection() {
        return currentConnection;
    }

    public void setCurrentConnection(BleConnection currentConnection) {
        this.currentConnection = currentConnection;
    }
}

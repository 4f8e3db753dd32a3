/*
 * Callback PacketSender uses to say a command has been written.
 */
package com.caltenex.ble.conn.listener;

public interface CRPBleSendStateListener {

    /**
     * Called by PacketSender once a command 99 has been written; state is 1.
     */
    void onSendStateChange(int state);
}

package com.caltenex.ble.conn.listener;

/**
 * A music control pressed on the band, as the band codes it.
 */
public interface CRPMusicOperationListener {

    void onMusicOperationChange(int operation);
}

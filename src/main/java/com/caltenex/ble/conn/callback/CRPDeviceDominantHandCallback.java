/*
 * Answer to CRPBleConnection.queryDominantHand; test for -1 before using it.
 */
package com.caltenex.ble.conn.callback;

/**
 * Dominant hand as the band reports it; -1 for an empty reply.
 */
public interface CRPDeviceDominantHandCallback {

    void onDominantHand(int dominantHand);
}

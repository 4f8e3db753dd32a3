/*
 * Answer to CRPBleConnection.queryDeviceLanguage; test for -1 before treating it as a code.
 */
package com.caltenex.ble.conn.callback;

/**
 * Language code the band displays in; -1 for an empty reply.
 */
public interface CRPDeviceLanguageCallback {

    void onDeviceLanguage(int language);
}

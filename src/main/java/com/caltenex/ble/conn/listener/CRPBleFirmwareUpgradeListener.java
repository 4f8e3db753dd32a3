/*
 * Callbacks a firmware upgrade reports through: progress while blocks go out, then completion,
 * abort or an error code. The error constants are negative, so they never clash with a band
 * status, which is read as an unsigned byte.
 */
package com.caltenex.ble.conn.listener;

public interface CRPBleFirmwareUpgradeListener {

    /**
     * No upgrade file was found, or it could not be read.
     */
    int ERROR_NO_FILE = -1;
    /**
     * The upgrade file is for the band's own version, or the band's version is not known yet.
     */
    int ERROR_NO_UPGRADE = -2;

    /**
     * Share of the file the band has taken, 0 to 99.
     */
    void onUpgradeProgressChanged(int percent);

    void onUpgradeCompleted();

    void onUpgradeAborted();

    /**
     * One of the ERROR_ constants, or the non-zero status the band answered with.
     */
    void onError(int errorType);
}

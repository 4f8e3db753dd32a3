/*
 * Holds the upgrade folder path, built once from the external storage directory when the class
 * loads.
 */
package com.caltenex.ble.upgrade;

import android.os.Environment;

public class UpgradeConfig {

    /**
     * Folder on external storage the app keeps firmware upgrade files in.
     */
    public static final String UPGRADE_PATH =
            Environment.getExternalStorageDirectory() + "/caltenex/upgrade";

    private UpgradeConfig() {
    }
}

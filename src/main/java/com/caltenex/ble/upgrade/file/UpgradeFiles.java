/*
 * Two stateless helpers for the upgrade flow, and the class cannot be instantiated. One reports
 * whether the connection manager's current connection exists and is bound to a device. The other
 * scans the configured upgrade directory for a file whose name carries the tag.
 */
package com.caltenex.ble.upgrade.file;

import com.caltenex.ble.conn.connection.BleConnection;
import com.caltenex.ble.conn.connection.ConnectionManager;
import com.caltenex.ble.upgrade.UpgradeConfig;

import java.io.File;

public class UpgradeFiles {

    // Marker contained in the name of an upgrade file
    public static final String UPGRADE_FILE_TAG = "NN";

    private UpgradeFiles() {
    }

    public static boolean hasConnection() {
        BleConnection connection = ConnectionManager.getInstance().getCurrentConnection();
        if (connection != null && connection.getDevice() != null) {
            return true;
        }
        return false;
    }

    public static File findUpgradeFile() {
        File file = new File(UpgradeConfig.UPGRADE_PATH);
        File newVersionFile = null;
        if (file != null && file.exists()) {
            File[] files = file.listFiles();
            // listFiles returns null when the path is not a directory or cannot be read, so both
            // that case and an empty directory yield null.
            if (files == null || files.length == 0) {
                return newVersionFile;
            }

            for (File f : files) {
                // The match is a substring test, and the first listed file containing the tag
                // wins; listFiles gives no order guarantee.
                if (f.getName().contains(UPGRADE_FILE_TAG)) {
                    newVersionFile = f;
                    break;
                }
            }
        }
        return newVersionFile;
    }

}

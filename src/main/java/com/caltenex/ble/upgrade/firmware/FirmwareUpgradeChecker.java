/*
 * Lazily created singleton that compares the version in an upgrade file's name with the band's
 * version held by FirmwareVersionStore. FirmwareUpgrader.start uses the answer to refuse an
 * upgrade; check only logs it.
 */
package com.caltenex.ble.upgrade.firmware;

import com.caltenex.ble.conn.callback.CRPDeviceFirmwareVersionCallback;
import com.caltenex.ble.upgrade.file.UpgradeFiles;
import com.caltenex.ble.util.BleLog;
import com.caltenex.ble.util.FirmwareVersionStore;

import java.io.File;

/**
 * Says whether the upgrade file is for another firmware version than the band's. An upgrade
 * file is named by its version followed by the "NN" tag UpgradeFiles looks for: "V1.0.6NN.bin"
 * holds version "V1.0.6".
 */
public class FirmwareUpgradeChecker {

    private static FirmwareUpgradeChecker instance;

    private FirmwareUpgradeChecker() {
    }

    public static FirmwareUpgradeChecker getInstance() {
        if (instance == null) {
            instance = new FirmwareUpgradeChecker();
        }
        return instance;
    }

    /**
     * Logs whether an upgrade is due for the version just read. The callback has already had the
     * version and is told nothing more.
     */
    public void check(String version, CRPDeviceFirmwareVersionCallback callback) {
        // The file is looked up again on each call.
        BleLog.d("firmware " + version + ", upgrade due: "
                + isUpgradeDue(UpgradeFiles.findUpgradeFile()));
    }

    /**
     * False without a file or while the band's version (FirmwareVersionStore) is unknown.
     */
    public boolean isUpgradeDue(File upgradeFile) {
        String deviceVersion = FirmwareVersionStore.get();
        if (upgradeFile == null || deviceVersion == null) {
            return false;
        }
        String name = upgradeFile.getName();
        // The name is cut before the first NN tag, so "V1.0.6NN.bin" gives "V1.0.6". An upgrade is
        // due unless the band reports exactly that string, and the comparison is case-sensitive.
        return !name.substring(0, name.indexOf(UpgradeFiles.UPGRADE_FILE_TAG)).equals(deviceVersion);
    }
}

/*
 * Lazily created singleton that routes upgrade answers to one FirmwareUpgrader; each start
 * installs its upgrader here and replaces any earlier one.
 */
package com.caltenex.ble.upgrade.ota;

import com.caltenex.ble.upgrade.FirmwareUpgrader;

/**
 * Hands the band's upgrade answers to the upgrader started last.
 */
public class UpgradeResponseHandler {

    private static UpgradeResponseHandler instance;

    private FirmwareUpgrader upgrader;

    private UpgradeResponseHandler() {
    }

    public static UpgradeResponseHandler getInstance() {
        if (instance == null) {
            instance = new UpgradeResponseHandler();
        }
        return instance;
    }

    public void setUpgrader(FirmwareUpgrader upgrader) {
        this.upgrader = upgrader;
    }

    public void handle(UpgradeResponse response) {
        // Answers that arrive before any upgrader is set are dropped.
        if (upgrader != null) {
            upgrader.onResponse(response);
        }
    }
}

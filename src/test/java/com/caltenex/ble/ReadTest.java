/*
 * Checks reads of battery, firmware and steps. Requested before the link is up, they run once it
 * is and report in request order. An empty battery read reports nothing but does not block later
 * commands.
 */
package com.caltenex.ble;

import static org.junit.Assert.assertEquals;

import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.bean.CRPStepInfo;
import com.caltenex.ble.conn.listener.CRPStepChangeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReadTest {

    @Test
    public void batteryFirmwareAndStepsAreRead() {
        FakeBand band = new FakeBand();
        band.battery.setValue(new byte[]{87});
        band.firmware.setValue("V1.0.5");
        // Holds three 3-byte little-endian fields: 10 27 00 is 10000 steps, 40 1F 00 is 8000
        // distance, and 100, 0, 0 is 100 calories.
        band.step.setValue(new byte[]{0x10, 0x27, 0, 0x40, 0x1F, 0, 100, 0, 0});
        List<Object> got = new ArrayList<>();
        CRPBleConnection connection = band.connect();
        connection.queryDeviceBattery(got::add);
        connection.queryFirmwareVersion(got::add);
        connection.setStepChangeListener(new CRPStepChangeListener() {
            public void onStepChange(CRPStepInfo info) {
                got.add(info.getSteps() + "/" + info.getDistance() + "/" + info.getCalories());
            }

            public void onPastStepChange(int day, CRPStepInfo info) {
            }
        });
        connection.syncStep();
        band.linkUp();
        // Checked right after linkUp(), with no looper run in between.
        assertEquals(Arrays.asList(87, "V1.0.5", "10000/8000/100"), got);

        // An empty read still lets the next command run.
        band.battery.setValue(new byte[0]);
        // The empty value adds nothing to got, yet the syncStep after it still reports.
        connection.queryDeviceBattery(got::add);
        connection.syncStep();
        assertEquals(Arrays.asList(87, "V1.0.5", "10000/8000/100", "10000/8000/100"), got);
        band.close();
    }
}

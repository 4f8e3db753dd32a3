/*
 * Feeds the band's replies and notifications to one connection and checks that each reaches its
 * callback with the decoded value. Query callbacks and a shared Listeners object all append to
 * got, so the final list fixes both the values and their order. Replies are injected with reply()
 * as framed packets on the notify characteristic, or with send() straight onto the step and heart
 * rate characteristics.
 */
package com.caltenex.ble;

import static org.junit.Assert.assertEquals;

import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.bean.CRPHeartRateInfo;
import com.caltenex.ble.conn.bean.CRPSleepInfo;
import com.caltenex.ble.conn.bean.CRPStepInfo;
import com.caltenex.ble.conn.listener.CRPHeartRateChangeListener;
import com.caltenex.ble.conn.listener.CRPSleepChangeListener;
import com.caltenex.ble.conn.listener.CRPStepChangeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReplyTest {

    /**
     * Every callback appends here; day -1 marks current-day step and sleep data.
     */
    private final List<Object> got = new ArrayList<>();

    private class Listeners implements CRPStepChangeListener, CRPSleepChangeListener,
            CRPHeartRateChangeListener {
        public void onStepChange(CRPStepInfo i) {
            // Current data is recorded as past data for day -1, so one format covers both.
            onPastStepChange(-1, i);
        }

        public void onPastStepChange(int day, CRPStepInfo i) {
            got.add("step" + day + " " + i.getSteps() + "/" + i.getDistance() + "/"
                    + i.getCalories());
        }

        public void onSleepChange(CRPSleepInfo i) {
            onPastSleepChange(-1, i);
        }

        public void onPastSleepChange(int day, CRPSleepInfo i) {
            got.add("sleep" + day + " " + i.getDeepTime() + "/" + i.getLightTime() + "/"
                    + i.getAwakeTime());
        }

        public void onMeasuring(int heartRate) {
            got.add(heartRate);
        }

        public void onMeasureComplete(CRPHeartRateInfo i) {
            got.add(i.getHeartRateList() + "/" + i.getTimeInterval());
        }

        public void on24HourMeasureResult(CRPHeartRateInfo i) {
            onMeasureComplete(i);
        }
    }

    @Test
    public void repliesReachTheirCallbacks() {
        FakeBand band = new FakeBand();
        CRPBleConnection c = band.connect();
        band.linkUp();
        c.queryDeviceVersion(got::add);
        c.queryAllAlarmClock(alarms -> alarms.forEach(a -> got.add(a.getId() + " " + a.getHour()
                + ":" + a.getMinute() + " " + a.getRepeatMode() + " " + a.isEnable())));
        c.queryGoalStep(got::add);
        c.queryTimeSystem(got::add);
        c.queryMetricSystem(got::add);
        c.queryDeviceLanguage(got::add);
        c.queryDominantHand(got::add);
        c.queryWatchFaces(got::add);
        c.queryQuickView(got::add);
        c.querySedentaryReminder(got::add);
        c.queryOtherMessageState(got::add);
        Listeners listeners = new Listeners();
        c.setStepChangeListener(listeners);
        c.setSleepChangeListener(listeners);
        c.setHeartRateChangeListener(listeners);
        c.setBloodPressureChangeListener((sbp, dbp) -> got.add(sbp + "/" + dbp));
        c.setBloodOxygenChangeListener(got::add);
        c.setMusicOperationListener(got::add);

        // Replies come in the order the queries were made, each code answering one query. For
        // example, 46 gives version 3, 38 gives goal 8000 from 40 1F 00 00, and 40, 45 and 44 give
        // true, false and true.
        band.reply(46, b(3));
        // Three alarms make a 29-byte packet, which comes in two frames.
        band.reply(33, b(1, 1, 1, 7, 30, 0, 0, 0, 2, 0, 2, 8, 15, 0, 0, 31,
                3, 1, 0, 9, 0, 0, 0, 0));
        band.reply(38, b(0x40, 0x1F, 0, 0));
        band.reply(39, b(1));
        band.reply(42, b(2));
        band.reply(43, b(5));
        band.reply(36, b(1));
        band.reply(41, b(4));
        band.reply(40, b(1));
        band.reply(45, b(0));
        band.reply(44, b(1));
        // Steps arrive by direct notification: 10000 steps, 8000 distance, and 0xC8, 0, 0 as 200
        // calories.
        band.send(band.step, b(0x10, 0x27, 0, 0x40, 0x1F, 0, 0xC8, 0, 0));
        // The first byte is the day, so this past-steps reply is recorded as step1 100/70/5.
        band.reply(51, b(1, 100, 0, 0, 70, 0, 0, 5, 0, 0));
        band.reply(50, b(2, 60, 1, 30, 0, 5));
        band.reply(51, b(3, 2, 12, 1, 6));
        band.send(band.heartRate, b(0, 72));
        // The bytes 0x2C, 1 read little-endian give 300 (0x012C).
        band.send(band.heartRate, b(1, 0x2C, 1));
        // b(150) and later b(130, 85) hold bytes above 127 that come back as 150 and 130, so these
        // values are read unsigned.
        band.reply(104, b(150));
        band.reply(52, b(70, 71));
        // The first byte, 5, becomes the time interval, and the remaining bytes become the list
        // [60, 0, 62].
        band.reply(53, b(5, 60, 0, 62));
        band.reply(105, b(130, 85));
        band.reply(107, b(98));
        band.reply(103, b(2));
        // A frame that starts no packet, and past steps with no step listener, report nothing.
        band.send(band.notify, b(1, 2));
        // Clearing the step listener with null is accepted, and the past-steps reply that follows
        // is dropped.
        c.setStepChangeListener(null);
        band.reply(51, b(2, 100, 0, 0, 70, 0, 0, 5, 0, 0));
        assertEquals(Arrays.asList(3, "1 7:30 127 true", "2 8:15 31 false", "3 9:0 0 true",
                8000, 1, 2, 5, 1, 4, true, false, true, "step-1 10000/8000/200",
                "step1 100/70/5", "sleep-1 60/30/5", "sleep3 60/30/0", 72, 300, 150,
                "[70, 71]/1", "[60, 0, 62]/5", "130/85", 98, 2), got);
        band.close();
    }

    /**
     * Takes ints so that values like 0xC8 need no cast; each value is truncated to its low byte.
     */
    private static byte[] b(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }
}

/*
 * Verifies the connection's write queue. Commands issued before the link is ready are held, then
 * sent in order once it is, each packet cut into writes of at most 20 bytes. A command issued on a
 * ready, idle link is written at once.
 */
package com.caltenex.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.bean.CRPTodayWeatherInfo;
import com.caltenex.ble.conn.command.GoalStepCommand;
import com.caltenex.ble.conn.command.PacketBuilder;
import com.caltenex.ble.conn.command.TextCommand;
import com.caltenex.ble.conn.command.WeatherCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommandTest {

    @Test
    public void commandsWaitForReadyAndGoIn20ByteChunks() {
        FakeBand band = new FakeBand();
        CRPBleConnection connection = band.connect();
        String message = "x".repeat(60);
        CRPTodayWeatherInfo weather = new CRPTodayWeatherInfo("Oslo", null, null, 0, -3, 300);
        connection.queryGoalStep(steps -> { });
        connection.sendMessage(message, (byte) 0);
        connection.sendTodayWeather(weather);
        // Nothing is written yet: the GATT link is not up, so all three commands stay queued.
        assertNull(band.lastWritten());

        band.linkUp();
        List<byte[]> writes = band.written();
        List<Integer> sizes = new ArrayList<>();
        writes.forEach(w -> sizes.add(w.length));
        // The sizes 5, then 20, 20, 6, then 20, 4 show each packet cut separately into 20-byte
        // writes, so the joined bytes equal the three packets back to back.
        assertEquals(Arrays.asList(5, 20, 20, 6, 20, 4), sizes);
        assertArrayEquals(FakeBand.join(Arrays.asList(GoalStepCommand.queryGoalStep(),
                TextCommand.encodeText(message, 0), WeatherCommand.buildTodayWeather(weather))),
                FakeBand.join(writes));

        connection.findDevice();
        // Checked without running the looper, so on a ready, idle link the write is made by
        // findDevice itself.
        assertArrayEquals(PacketBuilder.buildPacket(0x61, null), band.lastWritten());
        band.close();
    }
}

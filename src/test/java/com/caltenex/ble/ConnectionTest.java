/*
 * Drives a connection through its lifecycle on FakeBand. It covers reaching ready with
 * notifications switched on, a disconnect that closes the GATT, and a band that never offers
 * services being dropped by a timeout. It also covers a link lost in the middle of a multi-chunk
 * send, after which reconnecting on the same connection sends only the commands issued later.
 */
package com.caltenex.ble;

import static com.caltenex.ble.conn.listener.CRPBleConnectionStateListener.STATE_CONNECTED;
import static com.caltenex.ble.conn.listener.CRPBleConnectionStateListener.STATE_CONNECTING;
import static com.caltenex.ble.conn.listener.CRPBleConnectionStateListener.STATE_DISCONNECTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Looper;

import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.command.GoalStepCommand;
import com.caltenex.ble.conn.command.PacketBuilder;
import com.caltenex.ble.util.BleUuids;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {

    @Test
    public void readyThenDisconnectedAndTimeout() {
        FakeBand band = new FakeBand();
        List<Integer> states = new ArrayList<>();
        CRPBleConnection connection = band.connect();
        // The listener is set after connect(), yet the recorded states still begin with
        // STATE_CONNECTING.
        connection.setConnectionStateListener(states::add);
        band.linkUp();
        assertEquals(STATE_CONNECTED, connection.getConnectionState());
        // By the time STATE_CONNECTED is reported, every notifying characteristic must have its
        // 0x2902 descriptor set to ENABLE_NOTIFICATION_VALUE.
        for (BluetoothGattCharacteristic c
                : Arrays.asList(band.notify, band.step, band.heartRate)) {
            assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE,
                    c.getDescriptor(BleUuids.CLIENT_CHARACTERISTIC_CONFIG_UUID).getValue());
        }
        band.bleDevice.disconnect();
        assertTrue(band.shadow.isClosed());
        assertEquals(Arrays.asList(STATE_CONNECTING, STATE_CONNECTED, STATE_DISCONNECTED), states);

        // A band that never answers service discovery is dropped after 15 s.
        FakeBand silent = new FakeBand();
        silent.services.clear();
        connection = silent.connect();
        silent.linkUp();
        // At 14.9 s the connection is still waiting and the GATT is open. Another 0.2 s (15.1 s in
        // total) passes the timeout, which closes the GATT and reports STATE_DISCONNECTED.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14900));
        assertEquals(STATE_CONNECTING, connection.getConnectionState());
        assertFalse(silent.shadow.isClosed());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(STATE_DISCONNECTED, connection.getConnectionState());
        assertTrue(silent.shadow.isClosed());
    }

    @Test
    public void commandsGoOutAfterLinkDroppedMidSend() {
        FakeBand band = new FakeBand();
        List<Integer> states = new ArrayList<>();
        CRPBleConnection connection = band.connect();
        connection.setConnectionStateListener(states::add);
        band.linkUp();
        connection.sendMessage("x".repeat(66), (byte) 1);
        // Runs a single looper task, so the 66-character message is still being sent in chunks
        // when the link drops.
        shadowOf(Looper.getMainLooper()).runOneTask();
        band.shadow.notifyDisconnection(FakeBand.ADDRESS);
        // Drains what the drop left on the looper and discards those writes, so the next written()
        // starts after them.
        band.written();

        // Reconnects through the same BleDeviceImpl, which hands back the same connection, so the
        // listener set above also records the second CONNECTING and CONNECTED.
        band.connect();
        band.linkUp();
        connection.queryGoalStep(steps -> { });
        connection.findDevice();
        List<byte[]> writes = band.written();
        assertEquals(Arrays.asList(STATE_CONNECTING, STATE_CONNECTED, STATE_DISCONNECTED,
                STATE_CONNECTING, STATE_CONNECTED), states);
        // Only the two new packets appear; the rest of the interrupted message is not resent after
        // the reconnect.
        assertArrayEquals(FakeBand.join(Arrays.asList(GoalStepCommand.queryGoalStep(),
                PacketBuilder.buildPacket(0x61, null))), FakeBand.join(writes));
        band.close();
    }
}

/*
 * Checks the Bluetooth wrappers against Robolectric's adapter and manager. It covers
 * BluetoothHelper with and without an adapter, and BleDeviceImpl's name, address, equality and
 * hash code. It also checks that connect() returns one shared connection and that isConnected()
 * follows the manager's GATT connection list.
 */
package com.caltenex.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import com.caltenex.ble.bluetooth.BluetoothHelper;
import com.caltenex.ble.conn.impl.BleDeviceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    @Test
    public void device() {
        FakeBand band = new FakeBand();
        BluetoothAdapter adapter = band.manager.getAdapter();
        BluetoothHelper helper = new BluetoothHelper(adapter);
        BluetoothHelper none = new BluetoothHelper(null);
        // With a null adapter, both checks report false rather than failing.
        assertFalse(none.isSupported() || none.isEnabled());
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(band.device));
        assertTrue(helper.isSupported() && helper.isEnabled());
        assertEquals(Collections.singleton(band.device), helper.getBondedDevices());

        shadowOf(band.device).setName("Band");
        assertEquals("Band", band.bleDevice.getName());
        assertEquals(FakeBand.ADDRESS, band.bleDevice.getMacAddress());
        BleDeviceImpl same = new BleDeviceImpl(RuntimeEnvironment.getApplication(), band.device,
                band.manager);
        // Wrappers of the same BluetoothDevice are equal and share a hash code; a wrapper of
        // another address is not equal, here also with a null context.
        assertEquals(band.bleDevice, same);
        assertEquals(band.bleDevice.hashCode(), same.hashCode());
        BluetoothDevice other = helper.getDevice("00:11:22:AA:BB:CD");
        assertNotEquals(band.bleDevice, new BleDeviceImpl(null, other, band.manager));

        assertFalse(band.bleDevice.isConnected());
        // Two connect() calls yield one shared connection object.
        assertSame(band.connect(), band.bleDevice.connect());
        // isConnected() becomes true only once the manager lists the device as GATT-connected, not
        // when connect() was called.
        shadowOf(band.manager).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED,
                band.device);
        assertTrue(band.bleDevice.isConnected());
        band.close();
    }
}

/*
 * Plays a wristband in Robolectric tests. The constructor builds the device, its BleDeviceImpl and
 * the GATT services; connect() hands those services to the newest GATT's shadow, and linkUp()
 * starts the connection callbacks. Band traffic is then injected as notifications, and written()
 * pumps the main looper to collect what the library wrote. gatt and shadow are set only by
 * connect(), so anything touching the link needs it first, and a later connect() repoints them to
 * the newest GATT.
 */
package com.caltenex.ble;

import static android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY;
import static android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ;
import static android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE;
import static android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.os.Looper;

import com.caltenex.ble.bluetooth.BluetoothHelper;
import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.command.PacketBuilder;
import com.caltenex.ble.conn.impl.BleDeviceImpl;
import com.caltenex.ble.util.BleUuids;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Test harness, not a test: Robolectric's Bluetooth playing the wristband, a device whose GATT
 * offers the services, characteristics and 0x2902 descriptors BleUuids names. connect() goes
 * through BleDeviceImpl.connect(); linkUp() brings the link up, and the library then discovers the
 * services and switches notifications on. The library keeps singletons: end every test with
 * close(), which lets pending writes finish and disconnects.
 */
public class FakeBand {

    public static final String ADDRESS = "00:11:22:AA:BB:CC";

    public final BluetoothManager manager;
    public final BluetoothDevice device;
    public final BleDeviceImpl bleDevice;
    /** Offered to service discovery; empty it before connect() for a band that never answers. */
    public final List<BluetoothGattService> services = new ArrayList<>();
    public final BluetoothGattCharacteristic write, noResponse, notify, step, heartRate, firmware,
            battery;
    /**
     * Replaced on every connect(), so after a reconnect it refers to the newest GATT, not the
     * first.
     */
    public BluetoothGatt gatt;
    public ShadowBluetoothGatt shadow;
    /**
     * Holds the last array seen by written(). It is kept across calls so that a write already
     * reported is not reported again.
     */
    private byte[] lastSeen;

    public FakeBand() {
        Application app = RuntimeEnvironment.getApplication();
        manager = app.getSystemService(BluetoothManager.class);
        device = new BluetoothHelper(manager.getAdapter()).getDevice(ADDRESS);
        bleDevice = new BleDeviceImpl(app, device, manager);
        // Creates four primary services: the vendor one with write, no-response, notify and step
        // characteristics, plus heart rate, device info and battery. Each is added to services as
        // it is created.
        BluetoothGattService vendor = service(BleUuids.SERVICE_UUID);
        write = add(vendor, BleUuids.WRITE_CHARACTERISTIC_UUID, PROPERTY_WRITE);
        noResponse = add(vendor, BleUuids.NO_RESPONSE_CHARACTERISTIC_UUID,
                PROPERTY_WRITE_NO_RESPONSE);
        notify = add(vendor, BleUuids.NOTIFY_CHARACTERISTIC_UUID, PROPERTY_NOTIFY);
        step = add(vendor, BleUuids.STEP_CHARACTERISTIC_UUID, PROPERTY_NOTIFY | PROPERTY_READ);
        heartRate = add(service(BleUuids.HEART_RATE_SERVICE_UUID),
                BleUuids.HEART_RATE_CHARACTERISTIC_UUID, PROPERTY_NOTIFY);
        firmware = add(service(BleUuids.DEVICE_INFO_SERVICE_UUID),
                BleUuids.FIRMWARE_VERSION_CHARACTERISTIC_UUID, PROPERTY_READ);
        battery = add(service(BleUuids.BATTERY_SERVICE_UUID),
                BleUuids.BATTERY_CHARACTERISTIC_UUID, PROPERTY_READ);
    }

    private BluetoothGattService service(UUID uuid) {
        BluetoothGattService service =
                new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        services.add(service);
        return service;
    }

    private static BluetoothGattCharacteristic add(BluetoothGattService service, UUID uuid,
                                                   int properties) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties, 0);
        // Only characteristics that can notify get the 0x2902 descriptor, which is where
        // ConnectionTest finds ENABLE_NOTIFICATION_VALUE written.
        if ((properties & PROPERTY_NOTIFY) != 0) {
            c.addDescriptor(new BluetoothGattDescriptor(BleUuids.CLIENT_CHARACTERISTIC_CONFIG_UUID,
                    BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        service.addCharacteristic(c);
        return c;
    }

    /** BleDeviceImpl.connect(); the band gets ready to answer discovery and notifications. */
    public CRPBleConnection connect() {
        CRPBleConnection connection = bleDevice.connect();
        // Each connect attempt adds a GATT to the device's shadow list; the last one belongs to
        // this call.
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        gatt = gatts.get(gatts.size() - 1);
        shadow = shadowOf(gatt);
        // Services are registered with the shadow here, so emptying services after connect() no
        // longer affects that GATT.
        for (BluetoothGattService s : services) {
            shadow.addDiscoverableService(s);
            for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                // Notification is allowed on every characteristic, not only on those that notify.
                shadow.allowCharacteristicNotification(c);
            }
        }
        return connection;
    }

    public void linkUp() {
        shadow.notifyConnection(ADDRESS);
    }

    /** The band notifies value on characteristic. */
    public void send(BluetoothGattCharacteristic characteristic, byte... value) {
        // Calls the GATT callback directly, so the library has handled the value before send()
        // returns.
        characteristic.setValue(value);
        shadow.getGattCallback().onCharacteristicChanged(gatt, characteristic);
    }

    /** The band answers with command code and payload, in 20-byte frames on the notify one. */
    public void reply(int code, byte... payload) {
        byte[] packet = PacketBuilder.buildPacket(code, payload);
        // For example, a 29-byte packet goes out as frames of 20 and 9 bytes.
        for (int i = 0; i < packet.length; i += 20) {
            send(notify, Arrays.copyOfRange(packet, i, Math.min(packet.length, i + 20)));
        }
    }

    /** The bytes of the last characteristic or descriptor write. */
    public byte[] lastWritten() {
        return shadow.getLatestWrittenBytes();
    }

    /**
     * Runs the main looper task by task (each write's callback posts the next chunk) and returns
     * the characteristic writes made since the last call, one array a write.
     */
    public List<byte[]> written() {
        List<byte[]> writes = new ArrayList<>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (true) {
            byte[] bytes = lastWritten();
            // getLatestWrittenBytes keeps returning the same array until another write, so
            // identity against lastSeen detects a new write. The notification-enabling descriptor
            // writes are skipped by identity with the shared constant.
            if (bytes != null && bytes != lastSeen
                    && bytes != BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) {
                writes.add(bytes);
            }
            lastSeen = bytes;
            // Checked before a task runs, so a write already made when written() is called is also
            // collected. Only the last write of each task is seen.
            if (looper.isIdle()) {
                return writes;
            }
            looper.runOneTask();
        }
    }

    public static byte[] join(List<byte[]> parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    public void close() {
        // Runs the main looper's pending tasks first so that queued chunks are written, then
        // disconnects.
        shadowOf(Looper.getMainLooper()).idle();
        bleDevice.disconnect();
    }
}

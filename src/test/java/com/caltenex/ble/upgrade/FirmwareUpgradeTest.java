/*
 * Drives a whole firmware upgrade through CRPBleConnection against a FakeBand and records every
 * listener and version callback, in order, in the shared events list. connect() rebuilds the
 * upgrade folder with at most one file, links the band up and answers a version query, so every
 * test starts with the band's version as its first event. After startFirmwareUpgrade, answer()
 * plays the band on command 99 with a status byte and a 4-byte offset. The tests then compare the
 * written packets and the events.
 */
package com.caltenex.ble.upgrade;

import static com.caltenex.ble.conn.listener.CRPBleFirmwareUpgradeListener.ERROR_NO_FILE;
import static com.caltenex.ble.conn.listener.CRPBleFirmwareUpgradeListener.ERROR_NO_UPGRADE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothGattCharacteristic;

import com.caltenex.ble.FakeBand;
import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.command.PacketBuilder;
import com.caltenex.ble.conn.listener.CRPBleFirmwareUpgradeListener;
import com.caltenex.ble.upgrade.firmware.FirmwareUpgradeChecker;
import com.caltenex.ble.util.ByteUtils;
import com.caltenex.ble.util.FirmwareVersionStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeTest {

    private final FakeBand band = new FakeBand();
    private final List<String> events = new ArrayList<>();
    private final CRPBleFirmwareUpgradeListener listener = new CRPBleFirmwareUpgradeListener() {
        public void onUpgradeProgressChanged(int percent) { events.add("p" + percent); }
        public void onUpgradeCompleted() { events.add("done"); }
        public void onUpgradeAborted() { events.add("aborted"); }
        public void onError(int errorType) { events.add("e" + errorType); }
    };

    /** Connects to a band of the given version, with only the given upgrade file (if any). */
    private CRPBleConnection connect(String version, String fileName, byte[] data) throws Exception {
        // Every file in the folder is deleted, so the only upgrade candidate is the file written
        // next. That keeps one test's file from leaking into the next.
        File dir = new File(UpgradeConfig.UPGRADE_PATH);
        dir.mkdirs();
        for (File f : dir.listFiles()) {
            f.delete();
        }
        if (fileName != null) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
                out.write(data);
            }
        }
        CRPBleConnection connection = band.connect();
        band.linkUp();
        band.firmware.setValue(version);
        // The version query lands in events and in FirmwareVersionStore. Calling written() right
        // after takes its write off the band, so later checks see only upgrade traffic.
        connection.queryFirmwareVersion(v -> events.add(v));
        band.written();
        return connection;
    }

    /** The band's answer: status, then the offset it wants next. */
    private void answer(int status, int offset) {
        byte[] value = new byte[5];
        value[0] = (byte) status;
        // The offset follows the status byte, as the four bytes that ByteUtils.toBytes gives.
        System.arraycopy(ByteUtils.toBytes(offset), 0, value, 1, 4);
        band.reply(99, value);
    }

    @Test
    public void firmwareVersion() throws Exception {
        connect("V1.0.5", null, null);
        assertEquals(Arrays.asList("V1.0.5"), events);
        assertEquals("V1.0.5", FirmwareVersionStore.get());
        FirmwareUpgradeChecker checker = FirmwareUpgradeChecker.getInstance();
        // A file named for the stored version is not due and a newer one is, so the check compares
        // the version in the file name with the one the band reported.
        assertFalse(checker.isUpgradeDue(new File("V1.0.5NN.bin")));
        assertTrue(checker.isUpgradeDue(new File("V1.0.6NN.bin")));
        band.close();
    }

    @Test
    public void upgrade() throws Exception {
        byte[] fw = new byte[200];
        for (int i = 0; i < fw.length; i++) {
            fw[i] = (byte) i;
        }
        CRPBleConnection connection = connect("V1.0", "V2.0NN.bin", fw);
        connection.startFirmwareUpgrade(listener);
        // The start request carries code 1 and the file length as four little-endian bytes: 200
        // gives {200, 0, 0, 0}.
        assertArrayEquals(PacketBuilder.buildPacket(99, new byte[]{1, (byte) 200, 0, 0, 0}),
                FakeBand.join(band.written()));
        // Offset 0 asks for the first block, bytes 0 to 127. Offset 128 asks for the last 72
        // bytes, since 200 - 128 = 72. Offset 200 equals the file length, so nothing more is sent
        // and the upgrade completes.
        answer(0, 0);
        List<byte[]> writes = band.written();
        answer(0, 128);
        writes.addAll(band.written());
        answer(0, 200);
        assertTrue(band.written().isEmpty());

        ByteArrayOutputStream blocks = new ByteArrayOutputStream();
        // Each block starts with two 0xFF bytes, then the offset as a 4-byte little-endian value,
        // then the block length as 2 little-endian bytes (here 128 = {128, 0}), then the data.
        blocks.write(new byte[]{-1, -1, 0, 0, 0, 0, (byte) 128, 0});
        blocks.write(fw, 0, 128);
        blocks.write(new byte[]{-1, -1, (byte) 128, 0, 0, 0, 72, 0});
        blocks.write(fw, 128, 72);
        assertArrayEquals(blocks.toByteArray(), FakeBand.join(writes));
        // Block data goes out on the noResponse characteristic without a write response, and the
        // last block is the value left on it.
        assertArrayEquals(writes.get(writes.size() - 1), band.noResponse.getValue());
        assertEquals(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE,
                band.noResponse.getWriteType());
        // Progress is offset * 100 / length, reported at each requested block: 0 at offset 0 and
        // 128 * 100 / 200 = 64 at offset 128. Offset 200 gives "done" instead of a progress event.
        assertEquals(Arrays.asList("V1.0", "p0", "p64", "done"), events);
        band.close();
    }

    @Test
    public void abortAndErrors() throws Exception {
        CRPBleConnection connection = connect("V1.0", "V2.0NN.bin", new byte[300]);
        connection.startFirmwareUpgrade(listener);
        answer(0, 0);
        // Takes the first block off the band, so the next check sees only abort packets.
        band.written();
        // Tapped twice: the listener still hears of the abort, once.
        connection.abortFirmwareUpgrade();
        connection.abortFirmwareUpgrade();
        byte[] abort = PacketBuilder.buildPacket(99, new byte[]{2});
        // Each abort call writes its own abort packet, command 99 with code 2, even though
        // "aborted" appears once in events.
        assertArrayEquals(FakeBand.join(Arrays.asList(abort, abort)),
                FakeBand.join(band.written()));
        // Answers after the abort send nothing more.
        answer(0, 128);
        assertTrue(band.written().isEmpty());

        // The band refuses with a non-zero status.
        connection.startFirmwareUpgrade(listener);
        band.written();
        // A non-zero status reaches onError unchanged as the error type (3 gives "e3") and stops
        // the upgrade before any block is sent.
        answer(3, 0);
        assertTrue(band.written().isEmpty());
        band.close();
        assertEquals(Arrays.asList("V1.0", "p0", "aborted", "e3"), events);

        // A file for the band's own version, then no file: told, nothing sent.
        for (String name : new String[]{"V1.0NN.bin", null}) {
            events.clear();
            connection = connect("V1.0", name, new byte[10]);
            connection.startFirmwareUpgrade(listener);
            assertTrue(band.written().isEmpty());
            // A file for the band's own version gives ERROR_NO_UPGRADE, and an empty folder gives
            // ERROR_NO_FILE. In both cases nothing is written to the band.
            assertEquals(Arrays.asList("V1.0", "e" + (name == null ? ERROR_NO_FILE
                    : ERROR_NO_UPGRADE)), events);
            band.close();
        }
    }
}

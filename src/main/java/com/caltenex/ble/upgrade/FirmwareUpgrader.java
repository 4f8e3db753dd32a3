/*
 * Runs one firmware upgrade as a loop of requests and answers. start checks and loads the file,
 * then sends the start command. Each answer the band sends back reaches onResponse through
 * UpgradeResponseHandler, which sends the block asked for or ends the upgrade. The listener field
 * marks a running upgrade. abort moves that listener to abortedListener, where it stays until
 * PacketSender reports the abort written through onSendStateChange.
 */
package com.caltenex.ble.upgrade;

import com.caltenex.ble.conn.command.PacketBuilder;
import com.caltenex.ble.conn.dispatch.PacketSender;
import com.caltenex.ble.conn.listener.CRPBleFirmwareUpgradeListener;
import com.caltenex.ble.conn.listener.CRPBleSendStateListener;
import com.caltenex.ble.upgrade.file.UpgradeFiles;
import com.caltenex.ble.upgrade.firmware.FirmwareUpgradeChecker;
import com.caltenex.ble.upgrade.ota.UpgradeResponse;
import com.caltenex.ble.upgrade.ota.UpgradeResponseHandler;
import com.caltenex.ble.util.BleLog;
import com.caltenex.ble.util.ByteUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Sends the upgrade file to the band one block at a time, each block asked for by the band.
 * Numbers are little-endian.
 * <ul>
 * <li>start: PacketBuilder.buildPacket(99, {0x01, file size (4 bytes)})</li>
 * <li>abort: PacketBuilder.buildPacket(99, {0x02})</li>
 * <li>data block: 0xFF 0xFF, offset (4 bytes), data length (2 bytes), then up to 128 bytes of
 * the file from that offset</li>
 * <li>the band's answer to the start and to each block, reply command 99: status (1 byte, 0 =
 * go on), then the offset of the next block it wants (4 bytes). An offset of the file size means
 * the band has the whole file; a non-zero status ends the upgrade as an error.</li>
 * </ul>
 * PacketSender reports each upgrade command once written: after an abort, the aborted upgrade's
 * listener is told then.
 */
public class FirmwareUpgrader implements CRPBleSendStateListener {

    private static final int CMD_UPGRADE = 99;
    private static final int BLOCK_SIZE = 128;
    /**
     * Two 0xFF marker bytes, 4 offset bytes and 2 length bytes come before the data.
     */
    private static final int HEADER_SIZE = 8;

    /**
     * Null while no upgrade runs.
     */
    private CRPBleFirmwareUpgradeListener listener;
    /**
     * The whole upgrade file, loaded by start; blocks are cut from it by offset.
     */
    private byte[] firmware;
    /**
     * The aborted upgrade's listener, until the abort command has been written.
     */
    private CRPBleFirmwareUpgradeListener abortedListener;

    /**
     * Sends the start command; the band's answers then drive the transfer.
     */
    public void start(CRPBleFirmwareUpgradeListener upgradeListener) {
        // The checks run in order, and each ends in onError without touching the running state: no
        // file, same or unknown version, then a failed read.
        File file = UpgradeFiles.findUpgradeFile();
        if (file == null) {
            upgradeListener.onError(CRPBleFirmwareUpgradeListener.ERROR_NO_FILE);
            return;
        }
        if (!FirmwareUpgradeChecker.getInstance().isUpgradeDue(file)) {
            upgradeListener.onError(CRPBleFirmwareUpgradeListener.ERROR_NO_UPGRADE);
            return;
        }
        try {
            firmware = readFile(file);
        } catch (IOException e) {
            BleLog.d("upgrade file not read: " + e);
            upgradeListener.onError(CRPBleFirmwareUpgradeListener.ERROR_NO_FILE);
            return;
        }

        // The listener is set before the start command goes out, so onResponse does not drop the
        // band's first answer.
        listener = upgradeListener;
        UpgradeResponseHandler.getInstance().setUpgrader(this);
        // Registered so the write of the abort command is reported back here.
        PacketSender.getInstance().setSendStateListener(this);
        byte[] value = new byte[5];
        value[0] = 0x01;
        // Start payload for a 1000-byte file: 0x01, then 0xE8 0x03 0x00 0x00.
        System.arraycopy(ByteUtils.toBytes(firmware.length), 0, value, 1, 4);
        PacketSender.getInstance().send(PacketBuilder.buildPacket(CMD_UPGRADE, value));
    }

    /**
     * Tells the band to stop; the running upgrade's listener hears of it once that is written.
     * An abort while none runs keeps the listener an earlier abort has still to tell.
     */
    public void abort() {
        if (listener != null) {
            abortedListener = listener;
        }
        listener = null;
        PacketSender.getInstance().send(PacketBuilder.buildPacket(CMD_UPGRADE, new byte[]{0x02}));
    }

    @Override
    public void onSendStateChange(int state) {
        // Read and cleared first, so each aborted listener hears onUpgradeAborted once, even
        // though every upgrade write calls this.
        CRPBleFirmwareUpgradeListener upgradeListener = abortedListener;
        abortedListener = null;
        if (upgradeListener != null) {
            upgradeListener.onUpgradeAborted();
        }
    }

    /**
     * Sends the block the band asks for, or ends the upgrade. Answers while none runs are
     * dropped.
     */
    public void onResponse(UpgradeResponse response) {
        // In both end cases the listener is cleared before it is called, so a new start made from
        // inside the callback keeps its own listener.
        CRPBleFirmwareUpgradeListener upgradeListener = listener;
        if (upgradeListener == null) {
            return;
        }
        int offset = response.getOffset();
        if (response.getStatus() != 0) {
            listener = null;
            upgradeListener.onError(response.getStatus());
        } else if (offset >= firmware.length) {
            listener = null;
            upgradeListener.onUpgradeCompleted();
        } else {
            // Long arithmetic keeps offset * 100 from overflowing. With a 1000-byte file and
            // offset 896 it reports 89, and it stays below 100 because offset is below the size.
            upgradeListener.onUpgradeProgressChanged((int) (offset * 100L / firmware.length));
            // Same example: the last block is min(128, 104) = 104 bytes, so 112 bytes go out.
            int length = Math.min(BLOCK_SIZE, firmware.length - offset);
            byte[] block = new byte[HEADER_SIZE + length];
            block[0] = (byte) 0xFF;
            block[1] = (byte) 0xFF;
            System.arraycopy(ByteUtils.toBytes(offset), 0, block, 2, 4);
            System.arraycopy(ByteUtils.toBytes(length), 0, block, 6, 2);
            System.arraycopy(firmware, offset, block, HEADER_SIZE, length);
            PacketSender.getInstance().send(block);
        }
    }

    private static byte[] readFile(File file) throws IOException {
        // The array is sized from the file length; readFully fills it or throws, and the stream is
        // closed either way.
        byte[] data = new byte[(int) file.length()];
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            in.readFully(data);
        } finally {
            in.close();
        }
        return data;
    }
}

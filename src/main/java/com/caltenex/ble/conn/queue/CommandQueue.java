/*
 * Process-wide FIFO that lets only one band command run at a time. The running flag stops
 * addCommand from starting another, and executeNext or setReady clears it. All state is guarded by
 * the instance lock.
 */
package com.caltenex.ble.conn.queue;

import com.caltenex.ble.conn.dispatch.PacketSender;
import com.caltenex.ble.conn.registry.InfoReaderRegistry;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Runs commands one at a time, in the order added: type 0 through PacketSender.startSend, type 1
 * through the registered DeviceInfoReader. What runs a command calls executeNext once it is done.
 * Nothing runs until the connection is ready; commands added before then wait for it.
 */
public class CommandQueue {

    private static final CommandQueue INSTANCE = new CommandQueue();

    private final Queue<CommandElement> commands = new LinkedList<>();
    private boolean ready;
    private boolean running;

    private CommandQueue() {
    }

    public static CommandQueue getInstance() {
        return INSTANCE;
    }

    public synchronized void addCommand(CommandElement command) {
        commands.add(command);
        // While a command runs, the new one only waits; executeNext will start it.
        if (!running) {
            runNext();
        }
    }

    /**
     * The running command is done; the next one starts.
     */
    public synchronized void executeNext() {
        running = false;
        runNext();
    }

    /**
     * Set when the connection becomes ready and cleared when it is lost, which also ends the
     * running command: a lost link finishes nothing.
     */
    public synchronized void setReady(boolean ready) {
        this.ready = ready;
        // Clearing running here also lets setReady(true) start waiting commands at once.
        running = false;
        runNext();
    }

    private void runNext() {
        // When the connection is not ready or nothing waits, running stays false, so the next
        // addCommand or setReady tries again.
        if (!ready || commands.isEmpty()) {
            return;
        }
        CommandElement command = commands.poll();
        running = true;
        // Type 0 sends value as it is. Any other type reads the characteristic its first byte
        // names, so that array needs at least one byte.
        if (command.getType() == 0) {
            PacketSender.getInstance().startSend(command.getValue());
        } else {
            InfoReaderRegistry.getReader().readCharacteristicByType(command.getValue()[0]);
        }
    }
}

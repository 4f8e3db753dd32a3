package com.caltenex.ble.conn.command;

public class ReminderSwitchCommand {

    private ReminderSwitchCommand() {
    }

    /**
     * The switch is inverted: on sends 0, off sends 0xFF.
     */
    public static byte[] buildReminderSwitch(boolean isReminderOn) {
        byte[] bytes = new byte[1];
        byte reminderSwitch = 0;
        if (isReminderOn) {
            reminderSwitch = 0;
        } else {
            reminderSwitch = -1;
        }

        bytes[0] = reminderSwitch;
        return PacketBuilder.buildPacket(0x6B, bytes);
    }
}

/*
 * Packs height, weight, age and gender from a CRPUserInfo into one byte each, in that order, as
 * command 0x12. Null input gives null.
 */
package com.caltenex.ble.conn.command;

import com.caltenex.ble.conn.bean.CRPUserInfo;

public class UserInfoCommand {

    private UserInfoCommand() {
    }

    public static byte[] buildUserInfo(CRPUserInfo userInfo) {
        if (userInfo == null) {
            return null;
        }

        // Each cast keeps only the low 8 bits, so a value of 256 is sent as 0.
        byte height = (byte) userInfo.getHeight();
        byte weight = (byte) userInfo.getWeight();
        byte ageByte = (byte) userInfo.getAge();
        byte gender = (byte) userInfo.getGender();
        byte[] bytes = new byte[]{height, weight, ageByte, gender};

        return PacketBuilder.buildPacket(0x12, bytes);
    }
}

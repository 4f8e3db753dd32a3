/*
 * Builds the text packet, code 0x41. The text is trimmed, passed through StringUtils.convert, cut
 * to a byte budget with a trailing ellipsis, UTF-8 encoded, and prefixed with the packetCounter
 * byte. The budget is 38 when the counter is 0; otherwise it is 245 if
 * UpgradeFiles.hasConnection() is true and 92 if not.
 */
package com.caltenex.ble.conn.command;

import android.text.TextUtils;

import com.caltenex.ble.util.StringUtils;
import com.caltenex.ble.upgrade.file.UpgradeFiles;

import java.io.UnsupportedEncodingException;

/**
 * 文字指令
 */
public class TextCommand {

    private static final int MAX_TEXT_BYTES = 92;
    private static final int TEXT_LIMIT_DEFAULT = 38;
    private static final int TEXT_LIMIT_UPGRADE = 245;

    private TextCommand() {
    }

    /**
     * A char never exceeds 0xFFFF, so the upper bound never applies and every char from U+4E00 up
     * counts as three bytes.
     */
    private static boolean isChineseChar(char c) {
        return c >= '\u4e00' && c <= 171941;
    }

    /**
     * 构建文字内容指令
     *
     * @param text          文字内容
     * @param packetCounter 写入首字节，为0时使用较短的长度限制
     */
    public static byte[] encodeText(String text, int packetCounter) {
        byte[] content = null;
        // Null or empty text, or a negative counter, gives null. The counter is written as a
        // single byte.
        if (!TextUtils.isEmpty(text) && packetCounter >= 0) {
            text = text.trim();
            text = StringUtils.convert(text);
            text = truncateText(text, packetCounter);
            try {
                byte[] textBytes = text.getBytes("UTF-8");
                content = new byte[textBytes.length + 1];
                content[0] = (byte) packetCounter;
                System.arraycopy(textBytes, 0, content, 1, textBytes.length);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            content = PacketBuilder.buildPacket(0x41, content);
        }

        return content;
    }

    /**
     * Walks the chars, charging 3 bytes for chars from U+4E00 up and 1 byte for others. Once the
     * budget reaches 0, it keeps the chars before the current one and adds an ellipsis. With
     * budget 38, a 38-char ASCII string hits 0 on its last char and becomes its first 37 chars
     * plus the ellipsis.
     */
    public static String truncateText(String text, int count) {
        int remainingBytes;
        if (count == 0) {
            remainingBytes = TEXT_LIMIT_DEFAULT;
        } else {
            if (UpgradeFiles.hasConnection()) {
                remainingBytes = TEXT_LIMIT_UPGRADE;
            } else {
                remainingBytes = MAX_TEXT_BYTES;
            }
        }

        int remainingCount = 0;
        for (int i = 0; i < text.length(); i++) {
            if (isChineseChar(text.charAt(i))) {
                remainingBytes -= 3;
            } else {
                remainingBytes -= 1;
            }

            if (remainingBytes <= 0) {
                text = (String) TextUtils.concat(text.substring(0, remainingCount), String.valueOf('\u2026'));
                break;
            }

            remainingCount++;
        }
        return text.trim();
    }
}

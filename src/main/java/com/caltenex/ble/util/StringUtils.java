/*
 * Text helper used before text goes to the band.
 */
package com.caltenex.ble.util;

public class StringUtils {

    private StringUtils() {
    }

    /**
     * Drops what the band can't show: characters outside the Basic Multilingual Plane, which
     * Java holds as surrogate pairs (emoji, for example).
     */
    public static String convert(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Both halves of a pair are surrogates, so a whole emoji is dropped, and so is any
            // lone surrogate; all other characters keep their order.
            if (!Character.isSurrogate(c)) {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}

/*
 * Stand-in for FastBle (com.clj.fastble:FastBleLib, not served by any registry): hex text of bytes.
 */
package com.clj.fastble.utils;

public class HexUtil {

    private static final char[] DIGITS_LOWER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private HexUtil() {
    }

    /**
     * @return lower-case hex, a space after each byte when addSpace; null for null or empty data
     */
    public static String formatHexString(byte[] data, boolean addSpace) {
        if (data == null || data.length < 1) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(DIGITS_LOWER[(b >> 4) & 0x0F]).append(DIGITS_LOWER[b & 0x0F]);
            if (addSpace) {
                sb.append(' ');
            }
        }
        return sb.toString().trim();
    }

    public static String formatHexString(byte[] data) {
        return formatHexString(data, false);
    }
}

/*
 * Small working replacement for the ESPTouch network helper (not the original code).
 */
package com.espressif.iot.esptouch.util;

public final class EspNetUtil {

    private EspNetUtil() {
    }

    /** "aa:bb:cc:dd:ee:ff" to its 6 bytes (an empty array for null or a malformed address). */
    public static byte[] parseBssid2bytes(String bssid) {
        if (bssid == null) {
            return new byte[0];
        }
        String[] parts = bssid.split(":");
        if (parts.length != 6) {
            return new byte[0];
        }
        byte[] out = new byte[6];
        try {
            for (int i = 0; i < 6; i++) {
                out[i] = (byte) Integer.parseInt(parts[i], 16);
            }
        } catch (NumberFormatException e) {
            return new byte[0];
        }
        return out;
    }
}

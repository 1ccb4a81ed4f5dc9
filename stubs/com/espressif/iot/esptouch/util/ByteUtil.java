/*
 * Small working replacement for the ESPTouch byte helper (not the original code).
 */
package com.espressif.iot.esptouch.util;

import java.io.UnsupportedEncodingException;

public final class ByteUtil {

    private ByteUtil() {
    }

    /** The UTF-8 bytes of the text (null for null). */
    public static byte[] getBytesByString(String text) {
        if (text == null) {
            return null;
        }
        try {
            return text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

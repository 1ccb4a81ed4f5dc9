/*
 * Converts byte arrays to lowercase hex strings, and numbers to fixed-width big-endian byte
 * arrays.
 */
package com.kf1.mlinklib.utils;

/**
 * 字节与十六进制字符串的转换
 */
public class ByteUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * null 得到 null，空数组得到 ""
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each byte gives two characters, high nibble first; masking with 0x0f drops the sign
            // bits from the shift, so byte -1 yields "ff".
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }

    /**
     * 数值按大端取低 size 个字节
     */
    public static byte[] toBytes(Number number, int size) {
        long value = number.longValue();
        byte[] bytes = new byte[size];
        // Fills from the last index backward, so 258 with size 2 gives {0x01, 0x02}; bits beyond
        // size bytes are dropped, and size 0 gives an empty array.
        for (int i = size - 1; i >= 0; i--) {
            bytes[i] = (byte) (value & 0xff);
            value >>= 8;
        }
        return bytes;
    }
}

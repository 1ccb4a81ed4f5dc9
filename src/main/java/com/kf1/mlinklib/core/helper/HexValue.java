/*
 * Converts decimal argument strings into hex strings whose byte width is chosen by a value type or
 * key type, with ByteUtils doing the byte conversion. It also reads hex strings back into numbers
 * with the byte order reversed. Input matching no known type is returned as it came in.
 */
package com.kf1.mlinklib.core.helper;

import com.kf1.mlinklib.core.enums.ValType;
import com.kf1.mlinklib.utils.ByteUtils;

import java.math.BigInteger;

public final class HexValue {
    /**
     * size is the byte count handed to ByteUtils.toBytes.
     */
    public static String toHexValue(Number number, int size) {
        byte[] bytes = ByteUtils.toBytes(number, size);
        return ByteUtils.toHexString(bytes);
    }

    public static String toHexValueByValType(String arguments, int valType) {
        String hexValue = arguments;

        if (valType == ValType.BYTE.value()) {
            // byteValue keeps only the low 8 bits, so "300" becomes 44. Non-numeric text throws
            // NumberFormatException.
            Byte byte_val = Long.valueOf(arguments).byteValue();
            hexValue = toHexValue(byte_val, Byte.BYTES);
        }
        else if (valType == ValType.SHORT.value() || valType == ValType.INT.value()) {
            long long_val = Long.valueOf(arguments);
            // The valType number itself is passed as the byte count.
            hexValue = toHexValue(long_val, valType);
        }
        else if (valType == ValType.MULTI.value()) {
            // Takes pipe-separated decimal numbers, one byte each: "1|255" yields the bytes 0x01
            // and 0xFF.
            String[] array = arguments.split("\\|");
            byte[] bytes = new byte[array.length];
            for (int index = 0; index < array.length; ++index) {
                bytes[index] = Integer.valueOf(array[index]).byteValue();
            }
            hexValue = ByteUtils.toHexString(bytes);
        }
        return hexValue;
    }

    public static String toHexValueByKeyType(String arguments, int keyType) {
        // Parsed before the switch, so non-numeric text throws even for key types that are not
        // listed.
        long long_val = Long.valueOf(arguments);
        String hexValue = arguments;
        // Listed key types are written as 2 or 1 bytes. Any other key type returns the argument
        // text unchanged.
        switch (keyType) {
            case 4:
            case 601:
            case 325:
                hexValue = toHexValue(long_val, Short.BYTES);
                break;
            case 361:
            case 30:
            case 31:
            case 326:
            case 20:
            case 21:
            case 22:
            case 23:
                hexValue = toHexValue(long_val, Byte.BYTES);
                break;
            case 101:
            case 102:
            case 103:
            case 105:
                hexValue = toHexValue(long_val, Byte.BYTES);
                break;
            case 104:
                hexValue = toHexValue(long_val, Short.BYTES);
                break;
            case 300:
            case 301:
            case 303:
            case 304:
            case 305:
                hexValue = toHexValue(long_val, Short.BYTES);
                break;
            case 302:
            case 306:
                hexValue = toHexValue(long_val, Byte.BYTES);
                break;
            case 341:
            case 343:
            case 344:
            case 345:
                hexValue = toHexValue(long_val, Short.BYTES);
                break;
            case 342:
            case 346:
                hexValue = toHexValue(long_val, Byte.BYTES);
                break;
        }
        return hexValue;
    }

    public static BigInteger fromHexValue(String hexValue) {
        // Strips the HEX: prefix, then reverses the two-character pairs so the last byte is most
        // significant: "HEX:3412" becomes "1234", which is 4660. Odd-length content throws at the
        // last substring, and empty content throws in the BigInteger constructor.
        String content = hexValue.replace("HEX:", "");
        StringBuilder builder = new StringBuilder();
        int count = 0;
        while (count < content.length()) {
            builder.insert(0, content.substring(count, count + 2));
            count += 2;
        }

        // With no sign character the parsed value is never negative.
        BigInteger value = new BigInteger(builder.toString(), 16);
        return value;
    }
}

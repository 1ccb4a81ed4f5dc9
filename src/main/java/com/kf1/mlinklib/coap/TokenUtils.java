/*
 * Returns the first 8 bytes of MD5Utils.toMD5 applied to the local time of day formatted as
 * HHmmssSSS, giving an 8-byte CoAP token.
 */
package com.kf1.mlinklib.coap;

import com.kf1.mlinklib.utils.MD5Utils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public final class TokenUtils {

    public static byte[] get(){

        SimpleDateFormat format = new SimpleDateFormat("HHmmssSSS", Locale.getDefault());

        String time = format.format(new Date(System.currentTimeMillis()));

        byte[] md5 = MD5Utils.toMD5(time);

        return Arrays.copyOfRange(md5, 0, 8);
    }
}

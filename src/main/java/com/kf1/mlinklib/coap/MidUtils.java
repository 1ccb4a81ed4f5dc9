/*
 * Hands out message IDs 1 to 65535, then wraps to 1.
 */
package com.kf1.mlinklib.coap;

public final class MidUtils {

    private static int mid = 0;

    public static int get(){

        mid++;

        if(mid > 65535){
            mid = 1;
        }

        return mid;
    }
}

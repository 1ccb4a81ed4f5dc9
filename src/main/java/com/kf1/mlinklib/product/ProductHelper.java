/*
 * Static helpers that classify products by model id string and key type number, and split
 * '|'-joined device type lists.
 */
package com.kf1.mlinklib.product;

import android.text.TextUtils;

public class ProductHelper implements IProductInfo {

    /**
     * "1|3" gives {1,3}. Null or empty input gives an empty array, never null.
     */
    public static int[] parseDevTypeArray(String devtype) {
        if (TextUtils.isEmpty(devtype)) {
            return new int[0];
        }

        String[] splitValue = devtype.split("\\|");
        int[] devTypes = new int[splitValue.length];

        for (int index = 0; index < splitValue.length; index++) {
            devTypes[index] = Integer.valueOf(splitValue[index]);
        }

        return devTypes;
    }

    /**
     * Counts as a gateway if the id starts with "0100" or equals "020304". A null id throws
     * NullPointerException.
     */
    public static boolean isGateway(String modelid) {
        return modelid.startsWith("0100") || modelid.equals("020304");
    }

    /**
     * Input model ids start with "0111", "0121" or "0131"; ProductInfo maps these to DevType.CTRL.
     */
    public static boolean isInput(String modelid) {
        return modelid.startsWith("0111") || modelid.startsWith("0121") || modelid.startsWith("0131");
    }

    /**
     * Alarm covers 61 to 80 inclusive, and environment covers 81 to 99.
     */
    public static boolean isAlarm(int keyType) {
        return keyType > 60 && keyType <= 80;
    }

    public static boolean isEnvir(int keyType) {
        return keyType > 80 && keyType < 100;
    }

    public static boolean isInputEndpoint(int keyType) {
        return keyType == KT_201
                || keyType == KT_202
                || keyType == KT_203
                || keyType == KT_204
                || keyType == KT_402
                || keyType == KT_452
                || keyType == KT_502;
    }

    /**
     * Returns true for any id, including null.
     */
    public static boolean isSupportScene(String modelid) {
        return true;
    }

    public static boolean isSupportLinkTask(String modelid) {
        return true;
    }

    public static boolean isSupportManagerService(String modelId) {
        return true;
    }

}

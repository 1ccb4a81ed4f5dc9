/*
 * Parses a decimal string into a value and an on flag that is true for any nonzero value. On
 * unparsable input it logs the exception and returns null instead of throwing.
 */
package com.kf1.mlinklib.core.helper;

import com.kf1.mlinklib.utils.LogUtils;

public class ElecStatus {

    private boolean turnOn;
    private int     value;

    /**
     * Private, so instances come only from parse.
     */
    private ElecStatus() {

    }

    public boolean isTurnOn() {
        return this.turnOn;
    }

    public int getValue() {
        return this.value;
    }

    public static ElecStatus parse(String arguments) {
        ElecStatus es;
        int value;
        try {
            value = Integer.valueOf(arguments);
            es = new ElecStatus();
            es.value = value;
            es.turnOn = (es.value == 0 ? false : true);
        } catch (Exception e) {
            LogUtils.prettyPrint(e);
            es = null;
        }
        return es;
    }
}

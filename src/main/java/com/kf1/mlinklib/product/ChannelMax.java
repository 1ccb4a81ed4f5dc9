/*
 * Pairs a set of device type numbers with a maximum channel count, exposed read-only here.
 */
package com.kf1.mlinklib.product;

import java.io.Serializable;

public class ChannelMax implements Serializable {

    private int[] devtype;
    private int max;

    public int[] getDevTypes() {
        return devtype;
    }

    public int getMax() {
        return max;
    }
}

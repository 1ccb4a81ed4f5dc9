/*
 * Parses an integer range "[min~max]", so "[0~100]" gives 0 and 100. A range without brackets
 * leaves both values at 0.
 */
package com.kf1.mlinklib.product;

import java.io.Serializable;

public class IntegerInfo implements Serializable {

    private int minValue;
    private int maxValue;

    public IntegerInfo(String range) {
        if (range != null && range.startsWith("[") && range.endsWith("]")) {
            // A missing '~' or a non-numeric bound throws an exception.
            String[] valueItem = range.substring(1, range.length() - 1).split("~");
            minValue = Integer.valueOf(valueItem[0]);
            maxValue = Integer.valueOf(valueItem[1]);
        }
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }
}

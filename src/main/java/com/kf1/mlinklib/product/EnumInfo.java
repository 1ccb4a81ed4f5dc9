/*
 * Parses an enumeration range such as "[1|On,0|Off]" into parallel value and text arrays, here
 * {"1","0"} and {"On","Off"}, and maps values back to texts.
 */
package com.kf1.mlinklib.product;

import java.io.Serializable;

public class EnumInfo implements Serializable {

    private String[] values;
    private String[] texts;

    public EnumInfo(String[] items) {
        init(items);
    }

    /**
     * A range not wrapped in brackets leaves both arrays null, so size() is 0.
     */
    public EnumInfo(String range) {
        if (range != null && range.startsWith("[") && range.endsWith("]")) {
            init(range.substring(1, range.length() - 1).split(","));
        }
    }

    private void init(String[] items) {
        if (items != null) {
            values = new String[items.length];
            texts = new String[items.length];

            for (int index = 0; index < items.length; index++) {
                String[] item = items[index].split("\\|");
                // An item without exactly one '|' leaves null at its index in both arrays.
                if (item.length == 2) {
                    values[index] = item[0];
                    texts[index] = item[1];
                }
            }
        }
    }

    public int size() {
        return values == null ? 0 : values.length;
    }

    /**
     * position must be below size().
     */
    public String getValue(int position) {
        return values[position];
    }

    public String getText(int position) {
        return texts[position];
    }

    /**
     * Returns an empty string when no value matches.
     */
    public String getText(String value) {
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                if (values[i] != null && values[i].equals(value)) {
                    return texts[i];
                }
            }
        }

        return "";
    }
}

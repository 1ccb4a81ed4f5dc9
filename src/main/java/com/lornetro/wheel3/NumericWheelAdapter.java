/*
 * Supplies the integers from minValue to maxValue inclusive as wheel text, each formatted by the
 * optional pattern.
 */
package com.lornetro.wheel3;

import java.util.Locale;

/**
 * minValue 到 maxValue 的整数滚轮数据，format 为 String.format 格式(为 null 时直接显示数字)
 */
public class NumericWheelAdapter implements WheelAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // Both ends count, so 1 to 12 gives 12 items.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        // An index out of range returns null; with min 1 and "%02d", index 0 gives value 1, shown
        // as "01".
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            return format != null ? String.format(Locale.CHINA, format, value) : Integer.toString(value);
        }
        return null;
    }
}

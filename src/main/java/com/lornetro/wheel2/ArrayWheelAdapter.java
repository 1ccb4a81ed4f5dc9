/*
 * Wraps a string array as wheel items; a null array becomes an empty one.
 */
package com.lornetro.wheel2;

/**
 * 以字符串数组为数据的滚轮适配器
 */
public class ArrayWheelAdapter {

    private final String[] items;

    public ArrayWheelAdapter(String[] items) {
        this.items = items == null ? new String[0] : items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public String getItem(int index) {
        if (index >= 0 && index < items.length) {
            return items[index];
        }
        // An out-of-range index returns null instead of throwing.
        return null;
    }
}

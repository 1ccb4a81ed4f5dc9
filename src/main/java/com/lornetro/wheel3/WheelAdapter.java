/*
 * Defines the item count and the text for each index, which a wheel copies into its list.
 */
package com.lornetro.wheel3;

/**
 * 滚轮数据：条数和每条的文字
 */
public interface WheelAdapter {

    int getItemsCount();

    String getItem(int index);
}

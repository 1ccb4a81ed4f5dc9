/*
 * Gives a wheel its item count, a string per index, and a maximum length.
 */
package com.talvifen.view.wheel.widget;

/**
 * 滚轮适配器接口
 */
public interface WheelAdapter {
    
    int getItemsCount();
    
    String getItem(int index);
    
    int getMaximumLength();
}

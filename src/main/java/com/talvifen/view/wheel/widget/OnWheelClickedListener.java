/*
 * Callback reporting which item index of a wheel was clicked.
 */
package com.talvifen.view.wheel.widget;

/**
 * 滚轮控件监听接口
 */
public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}

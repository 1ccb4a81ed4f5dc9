/*
 * A LoopView wheel fed by a WheelAdapter that exposes the selected position as getCurrentItem and
 * setCurrentItem. Replacing the adapter keeps the current position where it still fits, so
 * WheelUtil can swap month lengths without the day wheel jumping back to the top.
 */
package com.lornetro.wheel3;

import android.content.Context;
import android.util.AttributeSet;

import com.lornetro.view.wheelview.LoopView;

import java.util.ArrayList;
import java.util.List;

/**
 * 日期时间滚轮：数据来自 WheelAdapter，getCurrentItem 为选中项位置
 */
public class WheelView extends LoopView {

    private WheelAdapter adapter;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        List<String> list = new ArrayList<>();
        if (adapter != null) {
            for (int i = 0; i < adapter.getItemsCount(); i++) {
                list.add(adapter.getItem(i));
            }
        }
        // The old position is read before setItems and then clamped: position 30 on a 28-item list
        // becomes 27, and an empty list gives 0.
        int current = getSelectedIndex();
        setItems(list);
        setCurrentItem(Math.min(current, Math.max(0, list.size() - 1)));
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return getSelectedIndex();
    }

    public void setCurrentItem(int index) {
        setSelection(index);
    }

    /** 选中项文字颜色 */
    public void setValueTextColor(int color) {
        colorBlack = color;
        // invalidate requests a redraw, so the new colour shows at once.
        invalidate();
    }
}

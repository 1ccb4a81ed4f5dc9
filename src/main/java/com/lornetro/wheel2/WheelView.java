/*
 * A text wheel built on LoopView that never wraps around. setAdapter copies every adapter string
 * into the wheel's item list, and select moves the selection by index. getCurrentItemString reads
 * the text back from the stored adapter at the selected index, so that adapter must match the
 * items passed to setItems.
 */
package com.lornetro.wheel2;

import android.content.Context;
import android.util.AttributeSet;

import com.lornetro.view.wheelview.LoopView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字滚轮(不循环)：setAdapter 给出条目，select 选中某项，getCurrentItemString 取选中的文字
 */
public class WheelView extends LoopView {

    private ArrayWheelAdapter adapter;

    public WheelView(Context context) {
        super(context);
        // Each constructor turns looping off right after the superclass is built, so every
        // instance behaves as a non-circular list.
        setNotLoop();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNotLoop();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNotLoop();
    }

    public void setAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        List<String> list = new ArrayList<>();
        // A null adapter still reaches setItems, with an empty list, so the wheel is cleared.
        if (adapter != null) {
            for (int i = 0; i < adapter.getItemsCount(); i++) {
                list.add(adapter.getItem(i));
            }
        }
        setItems(list);
    }

    public void select(int index) {
        setSelection(index);
    }

    public String getCurrentItemString() {
        if (adapter == null) {
            return null;
        }
        return adapter.getItem(getSelectedIndex());
    }
}

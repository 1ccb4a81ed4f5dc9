/*
 * A LoopView wheel set not to loop, with an offset setter that counts rows on each side of the
 * selection and a listener that receives the selected index and its string item.
 */
package com.lornetro.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.lornetro.view.wheelview.LoopView;
import com.lornetro.view.wheelview.OnItemSelectedListener;

/**
 * 选择电话号码的滚轮：offset 为选中项上下各显示的条数，选中后回调位置和号码
 */
public class PhoneWheel extends LoopView {

    public PhoneWheel(Context context) {
        super(context);
        // Each constructor switches looping off, so the wheel stops at the first and last items.
        setNotLoop();
    }

    public PhoneWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNotLoop();
    }

    public PhoneWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNotLoop();
    }

    public void setOffset(int offset) {
        // offset counts rows shown on each side of the selected one, so offset 2 shows 5 rows in
        // all.
        setItemsVisible(offset * 2 + 1);
    }

    public void setOnWheelViewListener(final OnWheelViewListener onWheelViewListener) {
        setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The range check keeps get(index) within the item list, and a null listener means
                // selections are ignored.
                if (onWheelViewListener != null && index >= 0 && index < getItems().size()) {
                    onWheelViewListener.onSelected(index, getItems().get(index));
                }
            }
        });
    }

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }
}

/*
 * A LinearLayout that stacks its children vertically and centers them, set in the constructor so
 * children from XML need no orientation or gravity attributes.
 */
package com.lornetro.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * 首页的一个入口块：竖排居中放置布局里写好的图标和文字
 */
public class ItemView extends LinearLayout {

    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }
}

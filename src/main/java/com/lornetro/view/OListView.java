/*
 * A ListView for use inside a scroll view: onMeasure replaces the height spec with a large AT_MOST
 * bound, so the list measures to the height of all its items rather than scrolling.
 */
package com.lornetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在滚动视图里的 ListView：不自己滚动，高度量出全部条目
 */
public class OListView extends ListView {

    public OListView(Context context) {
        super(context);
    }

    public OListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifted right by two because a measure spec keeps its mode in the top two bits, leaving
        // 30 bits for the size.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

/*
 * Grid layout manager with auto-measure turned on, so a wrap_content RecyclerView sizes itself
 * from its laid-out items.
 */
package com.lornetro.view.rlvmulti;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 嵌在滚动视图里的 RecyclerView 用的网格布局管理器：按内容量出全部行的高度
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }
}

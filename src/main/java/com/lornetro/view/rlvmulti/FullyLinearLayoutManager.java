/*
 * Linear layout manager with auto-measure turned on, so a wrap_content RecyclerView sizes itself
 * from its laid-out items.
 */
package com.lornetro.view.rlvmulti;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 嵌在滚动视图里的 RecyclerView 用的线性布局管理器：按内容量出全部条目的高度
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }
}

/*
 * Small working replacement for the pull-to-refresh library (not the original code): called when
 * the header is released past its height, or by autoRefresh().
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}

/*
 * Small working replacement for the pull-to-refresh library (not the original code): the states a
 * {@link com.scwang.smartrefresh.layout.SmartRefreshLayout} passes through while the header is
 * pulled down or the footer is pulled up.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    PullDownCanceled,
    PullUpCanceled,
    ReleaseToRefresh,
    ReleaseToLoad,
    Refreshing,
    Loading,
    RefreshFinish,
    LoadFinish
}

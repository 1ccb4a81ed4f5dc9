package com.scwang.smartrefresh.layout.listener;

/**
 * Small working replacement for the pull-to-refresh library (not the original code): one listener
 * for both the refresh and the load-more gesture.
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}

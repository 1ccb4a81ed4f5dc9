/*
 * Small working replacement for the pull-to-refresh library (not the original code): one listener
 * for both the refresh and the load-more gesture.
 */
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}

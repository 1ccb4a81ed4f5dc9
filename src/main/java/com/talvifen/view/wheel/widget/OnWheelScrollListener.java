/*
 * Pair of callbacks marking the start and finish of a wheel's scroll.
 */
package com.talvifen.view.wheel.widget;

/**
 * 滚轮变化监听接口
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}

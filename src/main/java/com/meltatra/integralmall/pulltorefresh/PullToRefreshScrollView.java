package com.meltatra.integralmall.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可下拉刷新的 ScrollView；布局文件中写在里面的内容放进内部 ScrollView
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ScrollView sv = new ScrollView(context);
		sv.setId(android.R.id.list);
		return sv;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ScrollView sv = getRefreshableView();
		View child = sv.getChildAt(0);
		if (child == null) {
			return true;
		}
		return sv.getScrollY() >= child.getHeight() - sv.getHeight();
	}

	@Override
	protected void scrollRefreshableViewToEnd() {
		getRefreshableView().fullScroll(View.FOCUS_DOWN);
	}
}

package com.meltatra.integralmall.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.meltatra.integralmall.pulltorefresh.intenal.EmptyViewMethodAccessor;

/**
 * 可下拉刷新、上拉加载的 ListView。内部 ListView 带一个头部视图（刷新提示的位置），
 * 所以列表项的 position 比数据下标大 1。
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		InternalListView lv = new InternalListView(context);
		lv.setId(android.R.id.list);
		FrameLayout headerFrame = new FrameLayout(context);
		lv.addHeaderView(headerFrame, null, false);
		return lv;
	}

	static class InternalListView extends ListView implements EmptyViewMethodAccessor {

		InternalListView(Context context) {
			super(context);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}
	}
}

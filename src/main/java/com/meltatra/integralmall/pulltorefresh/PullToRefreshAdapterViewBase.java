package com.meltatra.integralmall.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.meltatra.integralmall.pulltorefresh.intenal.EmptyViewMethodAccessor;

/**
 * 包裹列表类视图（ListView、GridView）的下拉刷新容器
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		((AdapterView<ListAdapter>) getRefreshableView()).setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setEmptyView(View emptyView) {
		T view = getRefreshableView();
		if (view instanceof EmptyViewMethodAccessor) {
			((EmptyViewMethodAccessor) view).setEmptyViewInternal(emptyView);
		} else {
			view.setEmptyView(emptyView);
		}
	}

	@Override
	protected boolean isReadyForPullStart() {
		T view = getRefreshableView();
		if (view.getAdapter() == null || view.getAdapter().isEmpty() || view.getChildCount() == 0) {
			return true;
		}
		return view.getFirstVisiblePosition() <= 0 && view.getChildAt(0).getTop() >= view.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		T view = getRefreshableView();
		if (view.getAdapter() == null || view.getAdapter().isEmpty() || view.getChildCount() == 0) {
			return true;
		}
		int lastIndex = view.getCount() - 1;
		if (view.getLastVisiblePosition() >= lastIndex) {
			View last = view.getChildAt(view.getChildCount() - 1);
			return last != null && last.getBottom() <= view.getHeight() - view.getPaddingBottom();
		}
		return false;
	}

	@Override
	protected void scrollRefreshableViewToEnd() {
		T view = getRefreshableView();
		if (view.getCount() > 0) {
			view.setSelection(view.getCount() - 1);
		}
	}
}

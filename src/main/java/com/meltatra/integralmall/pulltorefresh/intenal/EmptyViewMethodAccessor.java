package com.meltatra.integralmall.pulltorefresh.intenal;

import android.view.View;

/**
 * Interface that allows {@link PullToRefreshAdapterViewBase PullToRefreshAdapterViewBase} or
 * {@link PullToRefreshAdapterViewBase PullToRefreshExpandableViewBase} to set Empty Views direct
 * on the underlying AdapterViews.
 */
public interface EmptyViewMethodAccessor {

	/**
	 * Sets the empty view directly on the underlying AdapterView, not through the wrapper.
	 */
	public void setEmptyViewInternal(View emptyView);

	public void setEmptyView(View emptyView);
}

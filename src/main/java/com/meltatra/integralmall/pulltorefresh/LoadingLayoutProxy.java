package com.meltatra.integralmall.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 把对 ILoadingLayout 的设置同时转给头部和/或尾部的 LoadingLayout
 */
public class LoadingLayoutProxy implements ILoadingLayout {

	private final List<LoadingLayout> mLayouts = new ArrayList<LoadingLayout>();

	void addLayout(LoadingLayout layout) {
		if (layout != null) {
			mLayouts.add(layout);
		}
	}

	@Override
	public void setPullLabel(CharSequence label) {
		for (LoadingLayout l : mLayouts) {
			l.setPullLabel(label);
		}
	}

	@Override
	public void setRefreshingLabel(CharSequence label) {
		for (LoadingLayout l : mLayouts) {
			l.setRefreshingLabel(label);
		}
	}

	@Override
	public void setReleaseLabel(CharSequence label) {
		for (LoadingLayout l : mLayouts) {
			l.setReleaseLabel(label);
		}
	}

	@Override
	public void setLoadingDrawable(Drawable imageDrawable) {
		for (LoadingLayout l : mLayouts) {
			l.setLoadingDrawable(imageDrawable);
		}
	}

	@Override
	public void setTextTypeface(Typeface tf) {
		for (LoadingLayout l : mLayouts) {
			l.setTextTypeface(tf);
		}
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		for (LoadingLayout l : mLayouts) {
			l.setLastUpdatedLabel(label);
		}
	}
}

package com.meltatra.integralmall.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * 懒加载的 Fragment：放在 ViewPager 中时，只有页面对用户可见才调用 lazyLoad 加载数据。
 * 子类在视图准备好后自己也调用一次 lazyLoad，并在其中检查 isVisible。
 */
public abstract class BaseFragment extends Fragment {

	/** 当前是否对用户可见 */
	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			isVisible = true;
			onVisible();
		} else {
			isVisible = false;
			onInvisible();
		}
	}

	/** 变为可见时加载数据 */
	protected void onVisible() {
		lazyLoad();
	}

	protected void onInvisible() {
	}

	/** 加载数据 */
	protected abstract void lazyLoad();
}
